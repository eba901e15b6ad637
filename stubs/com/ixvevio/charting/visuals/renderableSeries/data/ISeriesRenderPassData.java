// Stand-in for the charting library's ISeriesRenderPassData.
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.core.common.Size;

public interface ISeriesRenderPassData {
    void onBeginDataUpdate(ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc, Size viewportSize);

    void onEndDataUpdate(boolean dataSortedAscending, boolean dataEvenlySpaced);

    void clear();

    IReadWriteLock getLock();

    Size getViewportSize();

    ICoordinateCalculator getXCoordinateCalculator();

    ICoordinateCalculator getYCoordinateCalculator();

    boolean isCoordinatesSortedAscending();

    boolean isDataEvenlySpaced();

    boolean isDataSortedAscending();

    boolean isValid();

    boolean isValidForUpdate(IDataSeries<?, ?> dataSeries, ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc);

    boolean isVerticalChart();

    int pointsCount();
}
