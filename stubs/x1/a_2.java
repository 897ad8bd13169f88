// Stand-in for the FFT library's window-function type (not served here): a Hann window whose
// coefficients are computed for the requested size.
package x1;

public final class a_2 {
    final float[] a(int n) {
        float[] w = new float[n];
        for (int i = 0; i < n; i++) {
            w[i] = (float) (0.5 - 0.5 * Math.cos(2.0 * Math.PI * i / (n - 1)));
        }
        return w;
    }
}
