// Stand-in for the FFT library's worker (not served here) that multiplies a slice of the work
// array by the Bluestein kernel.
package x1;

public final class c_2 implements Runnable {
    private final d_2 fft;
    private final int start, end;
    private final float[] work;

    public c_2(d_2 fft, int start, int end, float[] work) {
        this.fft = fft;
        this.start = start;
        this.end = end;
        this.work = work;
    }

    @Override
    public void run() {
        float[] k = fft.j;
        for (int q = start; q < end; q++) {
            float re = work[2 * q], im = work[2 * q + 1];
            work[2 * q] = re * k[2 * q] - im * k[2 * q + 1];
            work[2 * q + 1] = re * k[2 * q + 1] + im * k[2 * q];
        }
    }
}
