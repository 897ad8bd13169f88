// Stand-in for Google Mobile Ads' mediation Native listener (not served here).
package mediation;

public interface NativeListener {
}
