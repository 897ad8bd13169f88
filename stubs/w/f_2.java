// Stand-in for the FFT library's plan switch map (not served here): the index of a plan.
package w;

import x1.d_2;

public final class f_2 {
    public static int c(d_2.Plan plan) {
        return plan.ordinal();
    }
}
