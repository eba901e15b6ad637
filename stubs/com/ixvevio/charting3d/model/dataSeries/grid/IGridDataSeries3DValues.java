// Stand-in for the charting library's IGridDataSeries3DValues.
package com.ixvevio.charting3d.model.dataSeries.grid;

import com.ixvevio.charting3d.model.dataSeries.IDataSeries3D;

import com.ixvevio.data.model.IDoubleValuesProvider;

public interface IGridDataSeries3DValues<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends IDataSeries3D<TX, TY, TZ> {
    TY getYValueAt(int xIndex, int zIndex);

    int getXSize();

    IDoubleValuesProvider getYValues();

    int getZSize();
}
