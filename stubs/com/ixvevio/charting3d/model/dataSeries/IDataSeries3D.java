// Stand-in for the charting library's IDataSeries3D.
package com.ixvevio.charting3d.model.dataSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeriesCore;
import com.ixvevio.data.model.IRange;

public interface IDataSeries3D<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends IDataSeriesCore {
    IRange<TX> getXRange();

    IRange<TY> getYRange();

    IRange<TZ> getZRange();
}
