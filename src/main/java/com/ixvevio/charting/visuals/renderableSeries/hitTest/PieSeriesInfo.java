/*
 * Holds the hit-test details of one segment in a pie or donut series: its index, hit flag, color,
 * title, value and a screen point. update(PieHitTestInfo) copies the index and hit flag, then
 * reads the segment's fill color, title and value from the series. clear resets the displayed
 * fields, but segmentIndex keeps its value.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;

public class PieSeriesInfo<T extends IPieRenderableSeries>
    implements IPieHitTestInfoUpdatable
{
    public final T renderableSeries;
    
    public final PointF xyCoordinate = new PointF();
    
    public Comparable<?> segmentValue;
    public String segmentTitle;
    public int segmentColor;
    
    public int segmentIndex;
    public boolean isHit = false;

    public PieSeriesInfo(T rs)
    {
        renderableSeries = rs;
    }
    
    @Override
    public final IPieRenderableSeries getRenderableSeries()
    {
        return renderableSeries;
    }   
    
    /**
     * segmentIndex is not reset here, so a later update() call without arguments reads the same
     * segment again.
     */
    @Override
    public void clear()
    {
        xyCoordinate.set(Float.NaN, Float.NaN);
        
        segmentColor = 0;
        segmentTitle = null;
        segmentValue = null;
        
        isHit = false;
    }
    
    public final boolean isVisible()
    {
        return renderableSeries.getIsVisible();
    }
    
    @Override
    public void update(final PieHitTestInfo hitTestInfo)
    {
        this.segmentIndex = hitTestInfo.segmentIndex;
        this.isHit = hitTestInfo.isHit;
        
        update();
    }


    /**
     * Looks up segmentIndex in the series' segment collection. A null segment leaves color, title
     * and value as they were.
     */
    public void update()
    {
        final IPieSegment segment = renderableSeries.getSegmentsCollection().get(segmentIndex);
        
        if (segment != null)
        {
            // Assumes the segment has a fill style, since getFillStyle() is dereferenced directly.
            segmentColor = segment.getFillStyle().getColor();
            segmentTitle = segment.getTitle();
            segmentValue = segment.getValue();
        }
    }
}
