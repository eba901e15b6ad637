// Stand-in for the charting library's HlRenderPassData (high and low values).
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class HlRenderPassData extends XyRenderPassData {
    public final DoubleValues highValues = new DoubleValues(), lowValues = new DoubleValues();
    public final FloatValues highCoords = new FloatValues(), lowCoords = new FloatValues();

    @Override
    protected void updateCoords(int pointsCount) {
        super.updateCoords(pointsCount);
        updateHighLowCoords(pointsCount, yCoordCalc);
    }

    protected void updateHighLowCoords(int pointsCount, ICoordinateCalculator yCoordCalc) {
        map(highValues, highCoords, yCoordCalc, pointsCount);
        map(lowValues, lowCoords, yCoordCalc, pointsCount);
    }
}
