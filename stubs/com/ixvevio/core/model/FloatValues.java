// Stand-in for the charting library's FloatValues (a growable float array).
package com.ixvevio.core.model;

import java.util.Arrays;

public final class FloatValues implements IValues<Float> {
    private float[] items;
    private int size;

    public FloatValues() {
        this(16);
    }

    public FloatValues(int capacity) {
        items = new float[capacity];
    }

    public FloatValues(float[] values) {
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

    public float get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        return items[index];
    }

    public void set(int index, float value) {
        if (index >= size) throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        items[index] = value;
    }

    @Override
    public Float getValueAt(int index) {
        return get(index);
    }

    public void add(float value) {
        setSize(size + 1);
        items[size - 1] = value;
    }

    public void add(float[] values) {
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

    public float[] getItemsArray() {
        return items;
    }

    public void disposeItems() {
        items = new float[0];
        size = 0;
    }
}
