// Stand-in for the charting library's NotifiableSmartPropertyFloat.
package com.ixvevio.core.framework;

public class NotifiableSmartPropertyFloat extends SmartPropertyFloat {
    private final IPropertyChangeListener listener;

    public NotifiableSmartPropertyFloat(IPropertyChangeListener listener) {
        this.listener = listener;
    }

    public NotifiableSmartPropertyFloat(IPropertyChangeListener listener, float initialValue) {
        super(initialValue);
        this.listener = listener;
    }

    @Override
    protected void onPropertyChanged(float oldValue, float newValue) {
        listener.onPropertyChanged();
    }
}
