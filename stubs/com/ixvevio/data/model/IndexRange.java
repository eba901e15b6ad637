// Stand-in for the charting library's IndexRange.
package com.ixvevio.data.model;

public final class IndexRange extends RangeBase<Integer> {
    public IndexRange() {
        this(-1, -1);
    }

    public IndexRange(Integer min, Integer max) {
        super(min, max);
    }

    @Override
    protected Integer fromDouble(double value) {
        return (int) value;
    }

    @Override
    protected double toDouble(Integer value) {
        return value < 0 ? Double.NaN : value;
    }

    @Override
    protected RangeBase<Integer> newInstance(Integer min, Integer max) {
        return new IndexRange(min, max);
    }
}
