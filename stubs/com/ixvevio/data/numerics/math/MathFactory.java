// Stand-in for the charting library's math lookup: IMath for numbers and dates, through doubles.
package com.ixvevio.data.numerics.math;

import com.ixvevio.core.utility.ComparableUtil;

public final class MathFactory {
    private MathFactory() {}

    public static <T extends Comparable<T>> IMath<T> create(final Class<T> type) {
        return new IMath<T>() {
            @Override
            public T getZeroValue() {
                return fromDouble(0);
            }

            @Override
            public T fromDouble(double value) {
                return ComparableUtil.fromDouble(value, type);
            }

            @Override
            public double toDouble(T value) {
                return ComparableUtil.toDouble(value);
            }

            @Override
            public T add(T a, T b) {
                return fromDouble(toDouble(a) + toDouble(b));
            }

            @Override
            public T mult(T a, int factor) {
                return fromDouble(toDouble(a) * factor);
            }

            @Override
            public int compare(T a, T b) {
                return a.compareTo(b);
            }
        };
    }
}
