// Stand-in for the charting library's GridData: the y values of a grid, row by row in z; pushing a
// row drops the oldest one.
package com.ixvevio.charting3d.model.dataSeries;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.data.model.IDoubleValuesProvider;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.SearchMode;

public final class GridData<T extends Comparable<T>> implements IDoubleValuesProvider {
    private final IndexCalculator indexCalculator;
    private final Object[] values;

    public GridData(Class<T> type, IndexCalculator indexCalculator) {
        this.indexCalculator = indexCalculator;
        values = new Object[indexCalculator.xSize * indexCalculator.zSize];
        final T zero = ComparableUtil.fromDouble(0, type);
        java.util.Arrays.fill(values, zero);
    }

    @SuppressWarnings("unchecked")
    public T get(int xIndex, int zIndex) {
        return (T) values[indexCalculator.getIndex(xIndex, zIndex)];
    }

    public void set(int xIndex, int zIndex, T value) {
        values[indexCalculator.getIndex(xIndex, zIndex)] = value;
    }

    public void setRowAt(int zIndex, T[] row) {
        for (int x = 0; x < indexCalculator.xSize; x++) set(x, zIndex, row[x]);
    }

    public void setRowAt(int zIndex, IValues<T> row) {
        for (int x = 0; x < indexCalculator.xSize; x++) set(x, zIndex, row.getValueAt(x));
    }

    public void pushRow(T[] row) {
        shiftRows();
        setRowAt(indexCalculator.zSize - 1, row);
    }

    public void pushRow(IValues<T> row) {
        shiftRows();
        setRowAt(indexCalculator.zSize - 1, row);
    }

    private void shiftRows() {
        System.arraycopy(values, indexCalculator.xSize, values, 0, values.length - indexCalculator.xSize);
    }

    public void copyFrom(IValues<T> source) {
        for (int i = 0; i < values.length && i < source.size(); i++) values[i] = source.getValueAt(i);
    }

    @SuppressWarnings("unchecked")
    public void getMinMax(IRange<T> range) {
        T min = null, max = null;
        for (Object o : values) {
            final T value = (T) o;
            if (min == null || value.compareTo(min) < 0) min = value;
            if (max == null || value.compareTo(max) > 0) max = value;
        }
        if (min != null) range.setMinMax(min, max);
    }

    @Override
    public int size() {
        return values.length;
    }

    @Override
    public double getDoubleValue(int index) {
        return ComparableUtil.toDouble((Comparable) values[index]);
    }

    @Override
    public void getDoubleValues(DoubleValues result, int startIndex, int count) {
        result.setSize(count);
        for (int i = 0; i < count; i++) result.set(i, getDoubleValue(startIndex + i));
    }

    @Override
    public void getDoubleValues(DoubleValues result, IntegerValues indices) {
        result.setSize(indices.size());
        for (int i = 0; i < indices.size(); i++) result.set(i, getDoubleValue(indices.get(i)));
    }

    @Override
    public int findIndex(double value, SearchMode searchMode, boolean mightBeUnsorted) {
        throw new UnsupportedOperationException();
    }
}
