// Stand-in for the charting library's IRangeChangeObserver.
package com.ixvevio.data.model;

public interface IRangeChangeObserver<T extends Comparable<T>> {
    void onRangeChanged(T oldMin, T oldMax, T newMin, T newMax, int rangeChangeFlags);
}
