// Stand-in for the charting library's DoubleRange.
package com.ixvevio.data.model;

public final class DoubleRange extends RangeBase<Double> {
    public DoubleRange() {
        this(Double.NaN, Double.NaN);
    }

    public DoubleRange(Double min, Double max) {
        super(min, max);
    }

    @Override
    protected Double fromDouble(double value) {
        return value;
    }

    @Override
    protected double toDouble(Double value) {
        return value;
    }

    @Override
    protected RangeBase<Double> newInstance(Double min, Double max) {
        return new DoubleRange(min, max);
    }
}
