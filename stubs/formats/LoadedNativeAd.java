// Stand-in for Google Mobile Ads' native ad (not served here).
package formats;

public interface LoadedNativeAd {
    interface OnAdLoadedListener {
        void onAdLoaded(LoadedNativeAd ad);
    }
}
