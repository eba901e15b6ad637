// Stand-in for the charting library's IValues.
package com.ixvevio.core.model;

public interface IValues<T> {
    int size();

    void clear();

    T getValueAt(int index);
}
