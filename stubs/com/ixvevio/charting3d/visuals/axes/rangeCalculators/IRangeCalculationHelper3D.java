// Stand-in for the charting library's IRangeCalculationHelper3D.
package com.ixvevio.charting3d.visuals.axes.rangeCalculators;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

public interface IRangeCalculationHelper3D<T extends Comparable<T>> extends IAttachable {
    IRange<T> getDataRange(boolean forceCalc);

    IRange<T> getMaximumRange(boolean forceCalc);

    void onDataRangeChanged();
}
