// Stand-in for the FFT library's worker (not served here) that multiplies a slice of the input by
// the Bluestein weights into the work array.
package x1;

public final class e_2 implements Runnable {
    private final d_2 fft;
    private final int start, end, off;
    private final float[] work, in;

    public e_2(d_2 fft, int start, int end, int off, float[] work, float[] in) {
        this.fft = fft;
        this.start = start;
        this.end = end;
        this.off = off;
        this.work = work;
        this.in = in;
    }

    @Override
    public void run() {
        for (int q = start; q < end; q++) {
            work[2 * q] = in[off + q] * fft.i[2 * q];
            work[2 * q + 1] = -in[off + q] * fft.i[2 * q + 1];
        }
    }
}
