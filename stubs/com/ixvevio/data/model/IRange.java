// Stand-in for the charting library's IRange.
package com.ixvevio.data.model;

public interface IRange<T extends Comparable<T>> {
    T getMin();

    T getMax();

    void setMinMax(T min, T max);

    double getMinAsDouble();

    double getMaxAsDouble();

    void setMinMaxDouble(double min, double max);

    T getDiff();

    boolean getIsDefined();

    boolean getIsMinMaxValid();

    boolean getIsZero();

    void union(T min, T max);

    void clipTo(IRange<T> limit, RangeClipMode clipMode);

    void addRangeChangeObserver(IRangeChangeObserver<T> observer);

    void removeRangeChangeObserver(IRangeChangeObserver<T> observer);
}
