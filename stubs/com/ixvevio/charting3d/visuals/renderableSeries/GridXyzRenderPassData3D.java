// Stand-in for the charting library's GridXyzRenderPassData3D: grid values and their coordinates.
package com.ixvevio.charting3d.visuals.renderableSeries;

import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class GridXyzRenderPassData3D extends SeriesRenderPassData3D {
    public final DoubleValues xValues = new DoubleValues(), yValues = new DoubleValues(), zValues = new DoubleValues();
    public final FloatValues xCoords = new FloatValues(), yCoords = new FloatValues(), zCoords = new FloatValues();

    @Override
    public int getPointsCount() {
        return xValues.size();
    }

    @Override
    protected void updateCoords(int pointsCount) {
        xCoords.setSize(pointsCount);
        yCoords.setSize(pointsCount);
        zCoords.setSize(pointsCount);
        for (int i = 0; i < pointsCount; i++) {
            xCoords.set(i, xCoordCalc.getCoordinate(xValues.get(i)));
            yCoords.set(i, yCoordCalc.getCoordinate(yValues.get(i)));
            zCoords.set(i, zCoordCalc.getCoordinate(zValues.get(i)));
        }
    }
}
