// Stand-in for the FFT library's windowed real transform (not served here): holds the real
// transform (a), the window (b), the size (c) and the window coefficients (d).
package x1;

public final class b_2 {
    public final d_2 a;
    public final a_2 b;
    public final int c;
    public final float[] d;

    public b_2(int n, a_2 window) {
        a = new d_2(n);
        b = window;
        c = n;
        d = window == null ? null : window.a(n);
    }
}
