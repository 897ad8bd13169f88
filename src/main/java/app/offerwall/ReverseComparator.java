package app.offerwall;

import app.data.Measurement;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/** Orders measurements by their sort key in descending order. */
public final class ReverseComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        // Every element must be a Measurement, or the casts throw ClassCastException.
        return ComparisonsKt.compareValues(((Measurement) second).sortKey, ((Measurement) first).sortKey);
    }
}
