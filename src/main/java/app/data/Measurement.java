package app.data;

/**
 * One saved result: the time it arrived in milliseconds, which also orders the list, and the
 * heart rate in beats per minute.
 */
public final class Measurement {
    public final long sortKey;
    public final float rate;

    public Measurement(long sortKey, float rate) {
        this.sortKey = sortKey;
        this.rate = rate;
    }
}
