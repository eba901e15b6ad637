// Stand-in for the charting library's ObservableCollection: a list that reports each change to
// its observers.
package com.ixvevio.core.observable;

import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ObservableCollection<T> extends AbstractList<T> {
    private final ArrayList<T> items = new ArrayList<>();
    private final List<ICollectionObserver<T>> observers = new ArrayList<>();

    public ObservableCollection() {
    }

    public ObservableCollection(List<T> items) {
        this.items.addAll(items);
    }

    public final void addObserver(ICollectionObserver<T> observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    public final void removeObserver(ICollectionObserver<T> observer) {
        observers.remove(observer);
    }

    @Override
    public final T get(int index) {
        return items.get(index);
    }

    @Override
    public final int size() {
        return items.size();
    }

    @Override
    public final void add(int index, T item) {
        items.add(index, item);
        modCount++;
        notify(Collections.<T>emptyList(), Collections.singletonList(item), index);
    }

    @Override
    public final T set(int index, T item) {
        final T old = items.set(index, item);
        notify(Collections.singletonList(old), Collections.singletonList(item), index);
        return old;
    }

    @Override
    public final T remove(int index) {
        final T old = items.remove(index);
        modCount++;
        notify(Collections.singletonList(old), Collections.<T>emptyList(), index);
        return old;
    }

    @Override
    public final void clear() {
        if (items.isEmpty()) return;
        final List<T> old = new ArrayList<>(items);
        items.clear();
        modCount++;
        notify(old, Collections.<T>emptyList(), 0);
    }

    private void notify(List<T> oldItems, List<T> newItems, int index) {
        final CollectionChangedEventArgs<T> args = new CollectionChangedEventArgs<>(oldItems, newItems, index);
        for (ICollectionObserver<T> observer : new ArrayList<>(observers)) {
            try {
                observer.onCollectionChanged(this, args);
            } catch (Exception e) {
                IxveVioDebugLogger.instance().handleException(e);
            }
        }
    }
}
