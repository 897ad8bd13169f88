// Stand-in for Google Mobile Ads' custom template ad (not served here).
package formats;

public class CustomTemplateAd {
    public interface OnTemplateLoadedListener {
    }

    public interface OnCustomClickListener {
    }
}
