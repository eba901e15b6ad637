// Stand-in for the charting library's NotifiableSmartPropertyInteger.
package com.ixvevio.core.framework;

public class NotifiableSmartPropertyInteger extends SmartPropertyInteger {
    private final IPropertyChangeListener listener;

    public NotifiableSmartPropertyInteger(IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public NotifiableSmartPropertyInteger(IPropertyChangeListener listener, int initialValue) {
        super(initialValue);
        this.listener = listener;
    }

    @Override
    protected void onPropertyChanged(int oldValue, int newValue) {
        listener.onPropertyChanged();
    }
}
