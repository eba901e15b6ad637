// Stand-in for the charting library's SeriesInfoCore.
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.core.framework.ICleanable;

public abstract class SeriesInfoCore implements ICleanable {
    public final PointF xyCoordinate = new PointF();
    public int seriesColor;
    public String seriesName;
    public boolean isHit;

    @Override
    public void clear() {
        xyCoordinate.set(Float.NaN, Float.NaN);
        isHit = false;
    }
}
