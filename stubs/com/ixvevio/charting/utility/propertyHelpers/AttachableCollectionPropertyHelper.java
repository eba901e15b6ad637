// Stand-in for the charting library's AttachableCollectionPropertyHelper: keeps the items of a
// surface collection attached to the surface.
package com.ixvevio.charting.utility.propertyHelpers;

import com.ixvevio.charting.visuals.IxveVioSurfaceBase;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.observable.ICollectionObserver;
import com.ixvevio.core.observable.ObservableCollection;

public class AttachableCollectionPropertyHelper<T extends IAttachable> implements ICollectionObserver<T> {
    protected final IxveVioSurfaceBase surface;
    protected final int changeFlag;

    public AttachableCollectionPropertyHelper(IxveVioSurfaceBase surface, int changeFlag) {
        this.surface = surface;
        this.changeFlag = changeFlag;
    }

    public final void onCollectionDrasticallyChanged(ObservableCollection<T> oldCollection, ObservableCollection<T> newCollection) {
        if (oldCollection != null) {
            oldCollection.removeObserver(this);
            for (T item : oldCollection) onItemRemoved(item);
        }
        if (newCollection != null) {
            for (T item : newCollection) onItemAdded(item);
            newCollection.addObserver(this);
        }
        surface.invalidateElement();
    }

    @Override
    public void onCollectionChanged(ObservableCollection<T> collection, CollectionChangedEventArgs<T> args) {
        for (T item : args.getOldItems()) onItemRemoved(item);
        for (T item : args.getNewItems()) onItemAdded(item);
        surface.invalidateElement();
    }

    protected void onItemAdded(T item) {
        item.attachTo(surface.getServices());
    }

    protected void onItemRemoved(T item) {
        item.detach();
    }
}
