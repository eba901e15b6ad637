// Stand-in for the charting library's IPropertyChangeListener.
package com.ixvevio.core.framework;

public interface IPropertyChangeListener {
    void onPropertyChanged();
}
