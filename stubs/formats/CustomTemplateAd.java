// Stand-in for Google Mobile Ads' custom template ad (not served here).
package formats;

public class CustomTemplateAd {
    public interface OnTemplateLoadedListener {
        void onCustomTemplateAdLoaded(CustomTemplateAd ad);
    }

    public interface OnCustomClickListener {
        void onCustomClick(CustomTemplateAd ad, String assetName);
    }
}
