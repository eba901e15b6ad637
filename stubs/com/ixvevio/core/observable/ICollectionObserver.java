// Stand-in for the charting library's ICollectionObserver.
package com.ixvevio.core.observable;

public interface ICollectionObserver<T> {
    void onCollectionChanged(ObservableCollection<T> collection, CollectionChangedEventArgs<T> args) throws Exception;
}
