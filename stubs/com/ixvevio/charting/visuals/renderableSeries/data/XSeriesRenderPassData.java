// Stand-in for the charting library's XSeriesRenderPassData: the x values of a render pass and
// their pixel coordinates.
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public abstract class XSeriesRenderPassData extends SeriesRenderPassData {
    public final DoubleValues xValues = new DoubleValues();
    public final FloatValues xCoords = new FloatValues();

    @Override
    public int pointsCount() {
        return xValues.size();
    }

    @Override
    protected void updateCoords(int pointsCount) {
        map(xValues, xCoords, xCoordCalc, pointsCount);
    }

    protected static void map(DoubleValues values, FloatValues coords, ICoordinateCalculator calculator, int count) {
        coords.setSize(count);
        final float[] items = coords.getItemsArray();
        for (int i = 0; i < count; i++) items[i] = calculator.getCoordinate(values.get(i));
    }
}
