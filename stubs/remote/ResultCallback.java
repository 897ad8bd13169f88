// Stand-in for the remote SDK's result callback interface (not served here).
package remote;

public interface ResultCallback {
    void deliverUri(Object uri);

    void reportInternalError(Throwable error);
}
