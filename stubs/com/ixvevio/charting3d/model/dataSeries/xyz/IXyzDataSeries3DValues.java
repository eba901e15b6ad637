// Stand-in for the charting library's IXyzDataSeries3DValues.
package com.ixvevio.charting3d.model.dataSeries.xyz;

import com.ixvevio.charting3d.model.dataSeries.IDataSeries3D;
import com.ixvevio.core.model.DoubleValues;

public interface IXyzDataSeries3DValues<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends IDataSeries3D<TX, TY, TZ> {
    void toXyzDoubleValues(DoubleValues x, DoubleValues y, DoubleValues z);
}
