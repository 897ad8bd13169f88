// Stand-in for Google Mobile Ads' AbstractAdViewAdapter (not served here): holds the loaded interstitial.
package com.google.ads.mediation;

public class AbstractAdViewAdapter {
    public interstitial.Value mInterstitialAd;
}
