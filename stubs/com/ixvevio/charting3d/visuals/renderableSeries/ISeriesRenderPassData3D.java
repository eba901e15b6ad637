// Stand-in for the charting library's ISeriesRenderPassData3D.
package com.ixvevio.charting3d.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting3d.model.dataSeries.IDataSeries3D;

public interface ISeriesRenderPassData3D {
    void clear();

    void onEndDataUpdate();

    boolean isValidForUpdate(IDataSeries3D<?, ?, ?> dataSeries, ICoordinateCalculator xCoordCalculator, ICoordinateCalculator yCoordCalculator, ICoordinateCalculator zCoordCalculator);

    IReadWriteLock getLock();

    int getUpdateFlags();

    ICoordinateCalculator getXCoordinateCalculator();

    ICoordinateCalculator getYCoordinateCalculator();

    ICoordinateCalculator getZCoordinateCalculator();

    boolean isValid();

    void onBeginDataUpdate(ICoordinateCalculator xCoordCalculator, ICoordinateCalculator yCoordCalculator, ICoordinateCalculator zCoordCalculator, int updateFlags);

    int getPointsCount();
}
