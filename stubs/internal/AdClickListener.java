// Stand-in for Google Mobile Ads' internal click listener (not served here).
package internal;

public interface AdClickListener {
    void onAdClicked();
}
