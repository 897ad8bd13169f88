// Stand-in for the transport's latency tracker (not served here): holds its metrics.
package tracking;

public class Tracker {
    public final Metrics metrics;

    public Tracker(Metrics metrics) {
        this.metrics = metrics;
    }
}
