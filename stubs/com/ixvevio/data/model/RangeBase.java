// Stand-in for the charting library's common range implementation (min, max and their observers).
package com.ixvevio.data.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class RangeBase<T extends Comparable<T>> implements IRange<T> {
    public static final int MIN_CHANGED = 1;
    public static final int MAX_CHANGED = 2;

    private T min;
    private T max;
    private final List<IRangeChangeObserver<T>> observers = new ArrayList<>();

    protected RangeBase(T min, T max) {
        this.min = min;
        this.max = max;
    }

    protected abstract T fromDouble(double value);

    protected abstract double toDouble(T value);

    protected abstract RangeBase<T> newInstance(T min, T max);

    @Override
    public final T getMin() {
        return min;
    }

    @Override
    public final T getMax() {
        return max;
    }

    @Override
    public final void setMinMax(T min, T max) {
        final T oldMin = this.min, oldMax = this.max;
        final int flags = (Objects.equals(oldMin, min) ? 0 : MIN_CHANGED) | (Objects.equals(oldMax, max) ? 0 : MAX_CHANGED);
        if (flags == 0) return;
        this.min = min;
        this.max = max;
        for (IRangeChangeObserver<T> observer : new ArrayList<>(observers)) {
            observer.onRangeChanged(oldMin, oldMax, min, max, flags);
        }
    }

    public final void setMin(T min) {
        setMinMax(min, max);
    }

    public final void setMax(T max) {
        setMinMax(min, max);
    }

    @Override
    public final double getMinAsDouble() {
        return min == null ? Double.NaN : toDouble(min);
    }

    @Override
    public final double getMaxAsDouble() {
        return max == null ? Double.NaN : toDouble(max);
    }

    @Override
    public final void setMinMaxDouble(double min, double max) {
        setMinMax(fromDouble(min), fromDouble(max));
    }

    @Override
    public final T getDiff() {
        return fromDouble(getMaxAsDouble() - getMinAsDouble());
    }

    @Override
    public final boolean getIsDefined() {
        final double min = getMinAsDouble(), max = getMaxAsDouble();
        return !Double.isNaN(min) && !Double.isInfinite(min) && !Double.isNaN(max) && !Double.isInfinite(max);
    }

    @Override
    public final boolean getIsMinMaxValid() {
        return getMinAsDouble() <= getMaxAsDouble();
    }

    @Override
    public final boolean getIsZero() {
        return getMaxAsDouble() - getMinAsDouble() == 0d;
    }

    @Override
    public final void union(T min, T max) {
        setMinMax(this.min == null || min.compareTo(this.min) < 0 ? min : this.min, this.max == null || max.compareTo(this.max) > 0 ? max : this.max);
    }

    @Override
    public final void clipTo(IRange<T> limit, RangeClipMode clipMode) {
        T newMin = min, newMax = max;
        if (clipMode != RangeClipMode.Max && limit.getMin() != null && min != null && min.compareTo(limit.getMin()) < 0)
            newMin = limit.getMin();
        if (clipMode != RangeClipMode.Min && limit.getMax() != null && max != null && max.compareTo(limit.getMax()) > 0)
            newMax = limit.getMax();
        setMinMax(newMin, newMax);
    }

    @Override
    public final void addRangeChangeObserver(IRangeChangeObserver<T> observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    @Override
    public final void removeRangeChangeObserver(IRangeChangeObserver<T> observer) {
        observers.remove(observer);
    }

    public final RangeBase<T> copy() {
        return newInstance(min, max);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final RangeBase<?> that = (RangeBase<?>) o;
        return Objects.equals(min, that.min) && Objects.equals(max, that.max);
    }

    @Override
    public int hashCode() {
        return Objects.hash(min, max);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{Min=" + min + ", Max=" + max + "}";
    }
}
