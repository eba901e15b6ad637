// Stand-in for the charting library's DoubleValues (a growable double array).
package com.ixvevio.core.model;

import java.util.Arrays;

public final class DoubleValues implements IValues<Double> {
    private double[] items;
    private int size;

    public DoubleValues() {
        this(16);
    }

    public DoubleValues(int capacity) {
        items = new double[capacity];
    }

    public DoubleValues(double[] values) {
        items = values.clone();
        size = values.length;
    }

    @Override
    public int size() {
        return size;
    }

    public int getSize() {
        return size;
    }

    public double get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        return items[index];
    }

    public void set(int index, double value) {
        if (index >= size) throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        items[index] = value;
    }

    @Override
    public Double getValueAt(int index) {
        return get(index);
    }

    public void add(double value) {
        setSize(size + 1);
        items[size - 1] = value;
    }

    public void add(double[] values) {
        final int start = size;
        setSize(size + values.length);
        System.arraycopy(values, 0, items, start, values.length);
    }

    @Override
    public void clear() {
        size = 0;
    }

    public void setSize(int size) {
        if (size > items.length) items = Arrays.copyOf(items, Math.max(size, items.length * 2));
        this.size = size;
    }

    public double[] getItemsArray() {
        return items;
    }

    public void disposeItems() {
        items = new double[0];
        size = 0;
    }
}
