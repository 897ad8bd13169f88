// Stand-in for a finished Firebase task (not served): a result or the failure.
package b5;

public final class g_2 {
    private final Object result;
    private final Exception failure;

    public g_2(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean k() {
        return failure == null;
    }

    public Object h() {
        return result;
    }

    public Exception g() {
        return failure;
    }
}
