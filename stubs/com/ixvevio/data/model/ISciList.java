// Stand-in for the charting library's ISciList.
package com.ixvevio.data.model;

import com.ixvevio.core.model.IValues;

import java.util.List;

public interface ISciList<T extends Comparable<T>> extends List<T>, IDoubleValuesProvider {
    void addRange(Iterable<T> values);

    void addRange(T[] values);

    void addRange(IValues<T> values);

    void addRange(int index, Iterable<T> values);

    void addRange(int index, T[] values);

    void addRange(int index, IValues<T> values);

    void setRange(int index, Iterable<T> values);

    void setRange(int index, T[] values);

    void setRange(int index, IValues<T> values);

    void removeRange(int index, int count);

    void getMinMax(IRange<T> range);
}
