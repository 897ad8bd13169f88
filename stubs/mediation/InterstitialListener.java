// Stand-in for Google Mobile Ads' mediation Interstitial listener (not served here).
package mediation;

public interface InterstitialListener {
}
