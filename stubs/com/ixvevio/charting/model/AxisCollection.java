// Stand-in for the charting library's AxisCollection.
package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.observable.ObservableCollection;

public class AxisCollection extends ObservableCollection<IAxis> {
    public IAxis getAxisById(String axisId) {
        for (IAxis axis : this) {
            if (axis.getAxisId().equals(axisId)) return axis;
        }
        return null;
    }
}
