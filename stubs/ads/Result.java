// Stand-in for Google Mobile Ads' LoadAdError (not served here): a failed load; carries nothing.
package ads;

public class Result {
}
