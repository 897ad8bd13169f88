// Stand-in for the datatransport encoding exception (not served).
package z5;

public final class c_2 extends Exception {
    public c_2(Throwable cause) {
        super(cause);
    }
}
