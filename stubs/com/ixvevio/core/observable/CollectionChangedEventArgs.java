// Stand-in for the charting library's CollectionChangedEventArgs.
package com.ixvevio.core.observable;

import java.util.List;

public final class CollectionChangedEventArgs<T> {
    private final List<T> oldItems;
    private final List<T> newItems;
    private final int index;

    public CollectionChangedEventArgs(List<T> oldItems, List<T> newItems, int index) {
        this.oldItems = oldItems;
        this.newItems = newItems;
        this.index = index;
    }

    public List<T> getOldItems() {
        return oldItems;
    }

    public List<T> getNewItems() {
        return newItems;
    }

    public int getIndex() {
        return index;
    }
}
