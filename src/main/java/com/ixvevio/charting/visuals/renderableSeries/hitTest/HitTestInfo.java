/*
 * Mutable record of one hit-test query and its result: the touch point and radius, the matched
 * data and point indices, and the bounds and hit flags. set fills the query and works out
 * emptiness, and clear resets every field to its no-hit state.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.framework.ICleanable;

public class HitTestInfo implements ICleanable
{
    public final PointF hitTestPoint;
    public float hitTestRadius;
    public int pointSeriesIndex;
    public int dataSeriesIndex;
    public boolean isWithinDataBounds;
    public boolean isHit;
    public IRenderableSeries hitRenderableSeries;
    
    private boolean empty;

    public HitTestInfo()
    {
        hitTestPoint = new PointF();
    }

    public void set(float hitTestX, float hitTestY, float hitTestRadius, int dataSeriesIndex, int pointSeriesIndex)
    {
        this.hitTestPoint.set(hitTestX, hitTestY);
        this.hitTestRadius = hitTestRadius;
        this.dataSeriesIndex = dataSeriesIndex;
        this.pointSeriesIndex = pointSeriesIndex;
        // Empty only when both indices are -1, the values clear uses. A result with just one index
        // of -1 does not count as empty.
        this.empty = dataSeriesIndex == -1 && pointSeriesIndex == -1;
    }
    
    /**
     * Resets every field to its no-hit value: NaN for the point and radius, -1 for the indices,
     * false for the flags and null for the series.
     */
    @Override
    public void clear()
    {
        empty = true;
        
        hitTestPoint.set(Float.NaN, Float.NaN);
        hitTestRadius = Float.NaN;
        pointSeriesIndex = -1;
        dataSeriesIndex = -1;
        isWithinDataBounds = false;
        isHit = false;
        hitRenderableSeries = null;
    }
    
    public final boolean isEmpty()
    {
        return empty;
    }
}
