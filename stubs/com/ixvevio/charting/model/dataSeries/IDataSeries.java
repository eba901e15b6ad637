// Stand-in for the charting library's IDataSeries.
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;

public interface IDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IDataSeriesCore {
    ISciList<TX> getXValues();

    IRange<TX> getXRange();

    IRange<TY> getYRange();

    TX getXMin();

    TX getXMax();

    TY getYMin();

    TY getYMax();

    void getIndicesXRange(IndexRange indexRange, ICoordinateCalculator xCoordCalc);

    void getIndicesYRange(IndexRange indexRange, ICoordinateCalculator yCoordCalc);
}
