// Stand-in for the charting library's IMath (arithmetic on axis values).
package com.ixvevio.data.numerics.math;

public interface IMath<T extends Comparable<T>> {
    T getZeroValue();

    T fromDouble(double value);

    double toDouble(T value);

    T add(T a, T b);

    T mult(T a, int factor);

    int compare(T a, T b);
}
