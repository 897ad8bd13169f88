package app.offerwall;

import measurement.Measurement;
import s.a_2;

import java.util.Comparator;

/** Orders measurements by their sort key in descending order. */
public final class ReverseComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        // Every element must be a Measurement, or the casts throw ClassCastException.
        return a_2.b(((Measurement) second).sortKey, ((Measurement) first).sortKey);
    }
}
