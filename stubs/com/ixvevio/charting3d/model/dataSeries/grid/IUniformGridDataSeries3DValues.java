// Stand-in for the charting library's IUniformGridDataSeries3DValues.
package com.ixvevio.charting3d.model.dataSeries.grid;

import com.ixvevio.data.model.IDoubleValuesProvider;

public interface IUniformGridDataSeries3DValues<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends IGridDataSeries3DValues<TX, TY, TZ> {
    TX getXValueAt(int xIndex);

    TZ getZValueAt(int xIndex);

    TX getStartX();

    TZ getStartZ();

    TX getStepX();

    TZ getStepZ();

    IDoubleValuesProvider getXValues();

    IDoubleValuesProvider getZValues();
}
