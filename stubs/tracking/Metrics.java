// Stand-in for the transport's client metrics (not served here): receives elapsed times.
package tracking;

public interface Metrics {
    void logError(int code, long elapsedMillis, Object a, Object b, Object c, String message);

    void logTiming(int code, long elapsedMillis);
}
