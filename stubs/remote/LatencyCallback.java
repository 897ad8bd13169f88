// Stand-in for the transport's latency callback interface (not served here): the times passed are
// start times in milliseconds.
package remote;

public interface LatencyCallback {
    void trackError(int code, long startMillis, String message);

    void trackTime(int code, long startMillis);
}
