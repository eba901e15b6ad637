/*
 * Base for adapters that supply legend sources held in an ObservableCollection and fan out
 * notifications to registered observers such as the legend view. Any change reported by the
 * current collection, or swapping to another collection, raises notifyDataSetChanged.
 * notifyDataSetUpdated is never raised by this class and must be called from outside to request a
 * rebind without resizing.
 */
package com.ixvevio.charting.visuals.legend;

import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

import java.util.ArrayList;

public abstract class LegendItemsAdapter<TSource> {
    public final ILegendItemsFactory legendItemsFactory;

    protected LegendItemsAdapter(ILegendItemsFactory legendItemsFactory) {
        this.legendItemsFactory = legendItemsFactory;

        // Every adapter starts with an empty collection, so getDataSet is non-null until a caller
        // sets null; no observer is registered yet, so the notification here reaches no one.
        setDataSet(new ObservableCollection<TSource>());
    }

    /////////////////////////////////////////////////////////////////////////////
    /// Data Set Observation
    /////////////////////////////////////////////////////////////////////////////

    private final ArrayList<IAdapterDataObserver> observers = new ArrayList<IAdapterDataObserver>();

    public final void registerAdapterDataObserver(IAdapterDataObserver observer) {
        synchronized (observers) {
            // Duplicates are kept, so an observer registered twice is notified twice, and each
            // unregister call removes one entry.
            observers.add(observer);
        }
    }

    public final void unregisterAdapterDataObserver(IAdapterDataObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public final void notifyDataSetChanged() {
        // Observers run while the lock is held, so registration from another thread waits until
        // every callback returns.
        synchronized (observers) {
            final int observersCount = observers.size();
            for (int i = 0; i < observersCount; ++i) {
                IAdapterDataObserver observer = observers.get(i);
                observer.onDataSetChanged();
            }
        }
    }

    public final void notifyDataSetUpdated() {
        synchronized (observers) {
            final int observersCount = observers.size();
            for (int i = 0; i < observersCount; ++i) {
                IAdapterDataObserver observer = observers.get(i);
                observer.onDataSetUpdated();
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    /// Data Set Reference
    /////////////////////////////////////////////////////////////////////////////


    private ObservableCollection<TSource> dataSet;
    /**
     * Collapses every kind of collection change into a single "changed" notification.
     */
    private final ICollectionObserver<TSource> collectionObserver = new ICollectionObserver<TSource>() {
        @Override
        public void onCollectionChanged(ObservableCollection<TSource> collection, CollectionChangedEventArgs<TSource> args) throws Exception {
            notifyDataSetChanged();
        }
    };

    public final void setDataSet(ObservableCollection<TSource> dataSet) {
        if (this.dataSet == dataSet) {
            return;
        }

        // Detaching from the old collection stops its later edits from notifying this adapter's
        // observers.
        if (this.dataSet != null) {
            this.dataSet.removeObserver(collectionObserver);
        }

        this.dataSet = dataSet;
        if (dataSet != null) {
            dataSet.addObserver(collectionObserver);
        }

        // Observers are told to rebuild even when the new data set is null; the legend's tasks
        // then skip the work.
        notifyDataSetChanged();
    }

    public final ObservableCollection<TSource> getDataSet() {
        return dataSet;
    }

    /////////////////////////////////////////////////////////////////////////////
    /// Classes
    /////////////////////////////////////////////////////////////////////////////

    public interface IAdapterDataObserver {
        void onDataSetChanged();

        void onDataSetUpdated();
    }
}
