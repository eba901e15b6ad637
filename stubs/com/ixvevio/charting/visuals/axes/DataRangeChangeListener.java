// Stand-in for the charting library's DataRangeChangeListener.
package com.ixvevio.charting.visuals.axes;

public interface DataRangeChangeListener {
    void onDataRangeChanged(IAxisCore axis);
}
