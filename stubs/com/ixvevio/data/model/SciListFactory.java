// Stand-in for the charting library's SciListFactory (lists of x, y or z values).
package com.ixvevio.data.model;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.data.numerics.SearchMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SciListFactory {
    private SciListFactory() {}

    public static <T extends Comparable<T>> ISciList<T> create(Class<T> type, int capacity) {
        return new SciList<>(capacity);
    }

    private static final class SciList<T extends Comparable<T>> extends ArrayList<T> implements ISciList<T> {
        SciList(int capacity) {
            super(capacity);
        }

        @Override
        public void addRange(Iterable<T> values) {
            addRange(size(), values);
        }

        @Override
        public void addRange(T[] values) {
            addAll(Arrays.asList(values));
        }

        @Override
        public void addRange(IValues<T> values) {
            addRange(size(), values);
        }

        @Override
        public void addRange(int index, Iterable<T> values) {
            for (T value : values) add(index++, value);
        }

        @Override
        public void addRange(int index, T[] values) {
            addAll(index, Arrays.asList(values));
        }

        @Override
        public void addRange(int index, IValues<T> values) {
            for (int i = 0; i < values.size(); i++) add(index + i, values.getValueAt(i));
        }

        @Override
        public void setRange(int index, Iterable<T> values) {
            for (T value : values) set(index++, value);
        }

        @Override
        public void setRange(int index, T[] values) {
            for (T value : values) set(index++, value);
        }

        @Override
        public void setRange(int index, IValues<T> values) {
            for (int i = 0; i < values.size(); i++) set(index + i, values.getValueAt(i));
        }

        @Override
        public void removeRange(int index, int count) {
            super.removeRange(index, index + count);
        }

        @Override
        public void getMinMax(IRange<T> range) {
            T min = null, max = null;
            for (T value : this) {
                if (value == null || Double.isNaN(ComparableUtil.toDouble(value))) continue;
                if (min == null || value.compareTo(min) < 0) min = value;
                if (max == null || value.compareTo(max) > 0) max = value;
            }
            if (min == null) range.setMinMaxDouble(Double.NaN, Double.NaN);
            else range.setMinMax(min, max);
        }

        @Override
        public double getDoubleValue(int index) {
            return ComparableUtil.toDouble(get(index));
        }

        @Override
        public void getDoubleValues(DoubleValues values, int startIndex, int count) {
            values.setSize(count);
            final double[] items = values.getItemsArray();
            for (int i = 0; i < count; i++) items[i] = getDoubleValue(startIndex + i);
        }

        @Override
        public void getDoubleValues(DoubleValues values, IntegerValues indices) {
            final int count = indices.size();
            values.setSize(count);
            final double[] items = values.getItemsArray();
            for (int i = 0; i < count; i++) items[i] = getDoubleValue(indices.get(i));
        }

        @Override
        public int findIndex(double value, SearchMode searchMode, boolean mightBeUnsorted) {
            int found = -1;
            double best = Double.POSITIVE_INFINITY;
            for (int i = 0; i < size(); i++) {
                final double v = getDoubleValue(i), d = Math.abs(v - value);
                final boolean fits = searchMode == SearchMode.Exact ? d == 0 : searchMode == SearchMode.RoundDown ? v <= value : searchMode != SearchMode.RoundUp || v >= value;
                if (fits && d < best) {
                    best = d;
                    found = i;
                }
            }
            return found;
        }
    }
}
