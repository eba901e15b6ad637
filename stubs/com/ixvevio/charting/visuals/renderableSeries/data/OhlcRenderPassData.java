// Stand-in for the charting library's OhlcRenderPassData.
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class OhlcRenderPassData extends XSeriesRenderPassData {
    public final DoubleValues openValues = new DoubleValues(), highValues = new DoubleValues();
    public final DoubleValues lowValues = new DoubleValues(), closeValues = new DoubleValues();
    public final FloatValues openCoords = new FloatValues(), highCoords = new FloatValues();
    public final FloatValues lowCoords = new FloatValues(), closeCoords = new FloatValues();

    @Override
    protected void updateCoords(int pointsCount) {
        super.updateCoords(pointsCount);
        map(openValues, openCoords, yCoordCalc, pointsCount);
        map(highValues, highCoords, yCoordCalc, pointsCount);
        map(lowValues, lowCoords, yCoordCalc, pointsCount);
        map(closeValues, closeCoords, yCoordCalc, pointsCount);
    }
}
