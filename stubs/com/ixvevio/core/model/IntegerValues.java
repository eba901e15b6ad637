// Stand-in for the charting library's IntegerValues (a growable int array).
package com.ixvevio.core.model;

import java.util.Arrays;

public final class IntegerValues implements IValues<Integer> {
    private int[] items;
    private int size;

    public IntegerValues() {
        this(16);
    }

    public IntegerValues(int capacity) {
        items = new int[capacity];
    }

    public IntegerValues(int[] values) {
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

    public int get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        return items[index];
    }

    public void set(int index, int value) {
        if (index >= size) throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        items[index] = value;
    }

    @Override
    public Integer getValueAt(int index) {
        return get(index);
    }

    public void add(int value) {
        setSize(size + 1);
        items[size - 1] = value;
    }

    public void add(int[] values) {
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

    public int[] getItemsArray() {
        return items;
    }

    public void disposeItems() {
        items = new int[0];
        size = 0;
    }
}
