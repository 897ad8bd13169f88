// Stand-in for Google Mobile Ads' native ad image (not served here).
package formats;

public class AdImage {
}
