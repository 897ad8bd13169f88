// Stand-in for the FFT library's real 1-D transform (not served here). Only power-of-two sizes
// (the split-radix plan) are accepted; the complex transform is handed to JTransforms, and the
// cosine table (d from offset e, f entries) is the one the caller's real-to-complex step reads.
package x1;

import org.jtransforms.fft.DoubleFFT_1D;

public final class d_2 {
    /** The transform plans; w.f_2.c maps one to its index. */
    public enum Plan { SPLIT_RADIX, MIXED_RADIX, BLUESTEIN }

    public final int a;
    public final int b = 0;
    public final int[] c = new int[0];
    public final float[] d;
    public final int e = 0;
    public final int f;
    public final float[] h = null;
    public final float[] i = null;
    public final float[] j = null;
    public final Plan k = Plan.SPLIT_RADIX;

    public d_2(int n) {
        if (n < 1 || (n & (n - 1)) != 0) {
            throw new IllegalArgumentException("only power-of-two sizes are supported: " + n);
        }
        a = n;
        f = n >> 2;
        // d[t] = cos(pi * t / (2 * f)) / 2
        d = new float[f];
        for (int t = 0; t < f; t++) {
            d[t] = (float) (0.5 * Math.cos(Math.PI * t / (2.0 * f)));
        }
    }

    /** Complex transform of n / 2 interleaved values with the positive exponent, unscaled. */
    public void g(int n, float[] x, int off, int[] ip, int nw, float[] w) {
        complex(n, x, off, true);
    }

    /** Complex transform of n / 2 interleaved values with the negative exponent. */
    public void b(int n, float[] x, int off, int[] ip, int nw, float[] w) {
        complex(n, x, off, false);
    }

    private static void complex(int n, float[] x, int off, boolean positive) {
        double[] t = new double[n];
        for (int q = 0; q < n; q++) {
            t[q] = x[off + q];
        }
        DoubleFFT_1D fft = new DoubleFFT_1D(n / 2);
        if (positive) {
            fft.complexInverse(t, false);
        } else {
            fft.complexForward(t);
        }
        for (int q = 0; q < n; q++) {
            x[off + q] = (float) t[q];
        }
    }

    // Mixed-radix passes: the constructor admits no size that needs them.
    public void r(int l1, int l2, float[] in, int inOff, float[] out, int outOff, int off) {
        throw new UnsupportedOperationException();
    }

    public void s(int l1, int l2, float[] in, int inOff, float[] out, int outOff, int off) {
        throw new UnsupportedOperationException();
    }

    public void t(int l1, int l2, float[] in, int inOff, float[] out, int outOff, int off) {
        throw new UnsupportedOperationException();
    }

    public void u(int l1, int l2, float[] in, int inOff, float[] out, int outOff, int off) {
        throw new UnsupportedOperationException();
    }

    public void v(int l1, int radix, int l2, int product, float[] in, int inOff, float[] out, int outOff, int off) {
        throw new UnsupportedOperationException();
    }
}
