// Stand-in for the charting library's NotifiableSmartProperty.
package com.ixvevio.core.framework;

public class NotifiableSmartProperty<T> extends SmartProperty<T> {
    private final IPropertyChangeListener listener;

    public NotifiableSmartProperty(IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public NotifiableSmartProperty(IPropertyChangeListener listener, T initialValue) {
        super(initialValue);
        this.listener = listener;
    }

    @Override
    protected void onPropertyChanged(T oldValue, T newValue) {
        listener.onPropertyChanged();
    }
}
