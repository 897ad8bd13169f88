// Stand-in for Google Mobile Ads' mediation Banner listener (not served here).
package mediation;

public interface BannerListener {
}
