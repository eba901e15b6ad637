// Stand-in for the charting library's RangeFactory.
package com.ixvevio.data.model;

public final class RangeFactory {
    private RangeFactory() {}

    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> IRange<T> create(T min, T max) {
        if (min instanceof Double) return (IRange<T>) new DoubleRange((Double) min, (Double) max);
        if (min instanceof java.util.Date) return (IRange<T>) new DateRange((java.util.Date) min, (java.util.Date) max);
        if (min instanceof Integer) return (IRange<T>) new IndexRange((Integer) min, (Integer) max);
        throw new UnsupportedOperationException("No range for " + min.getClass().getName());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Comparable<T>> IRange<T> clone(IRange<T> range) {
        return ((RangeBase<T>) range).copy();
    }
}
