package app.misc;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.peltevo.heartrate.presentation.MainActivity;

/**
 * Keeps the home screen's loaded interstitial until the next result shows it.
 */
public final class ActivityCallback extends InterstitialAdLoadCallback {
    public final MainActivity activity;

    public ActivityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        activity.interstitialAd = interstitialAd;
    }
}
