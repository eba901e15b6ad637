/*
 * Holds the values and screen points shown for a hit on a band series, which has one X and two Y
 * values per point. update reads the X, Y and Y1 values at dataSeriesIndex, the index inherited
 * from SeriesInfo, from the data series. It reads the matching screen coordinates at the hit's
 * pointSeriesIndex from the current XyyRenderPassData. It also takes the Y1 stroke color. When no
 * data exists at that index, update calls clear. The formatted getters pass the stored values to
 * the inherited cursor formatters.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.Color;
import android.graphics.PointF;

import com.ixvevio.charting.model.dataSeries.IXyyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.BaseBandRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.drawing.common.PenStyle;

public class BandSeriesInfo extends SeriesInfo<BaseBandRenderableSeries>
{
    /**
     * The screen position of the point on the Y1 line, kept beside the inherited xyCoordinate for
     * the Y line.
     */
    public final PointF xy1Coordinate;
    
    public Comparable<?> xValue;
    public Comparable<?> yValue;
    public Comparable<?> y1Value;
    
    public int y1SeriesColor;
    
    public BandSeriesInfo(BaseBandRenderableSeries rs)
    {
        super(rs);
        
        xy1Coordinate = new PointF();
    }
    
    @Override
    public void clear()
    {
        super.clear();

        xy1Coordinate.set(Float.NaN, Float.NaN);
        
        xValue = null;
        yValue = null;
        y1Value = null;
        
        y1SeriesColor = 0;
    }
    
    /**
     * Values come from the data-series index, while screen positions come from the hit's
     * point-series index into the render pass arrays.
     */
    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit)
    {
        super.update(hitTestInfo, isHit);

        final IXyyDataSeriesValues dataSeries = (IXyyDataSeriesValues)renderableSeries.getDataSeries();
        
        // The count check keeps the index in range. With 5 points and index 5, the else branch
        // runs and clears everything.
        if (dataSeries != null && dataSeries.getCount() > dataSeriesIndex)
        {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);
            y1Value = (Comparable) dataSeries.getY1Values().get(dataSeriesIndex);
            
            final XyyRenderPassData renderPassData = (XyyRenderPassData) renderableSeries.getCurrentRenderPassData();

            // On a vertical chart the Y coordinate becomes the screen X and the X coordinate the
            // screen Y. For yCoords 40 and xCoords 100, xyCoordinate becomes (40, 100).
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
                xy1Coordinate.set(renderPassData.y1Coords.get(hitTestInfo.pointSeriesIndex), renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
            }
            else
            {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex));
                xy1Coordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.y1Coords.get(hitTestInfo.pointSeriesIndex));
            }
            
            final PenStyle y1PenStyle = renderableSeries.getStrokeY1Style();
            // White is the fallback when the series has no Y1 stroke style.
            y1SeriesColor = y1PenStyle != null ? y1PenStyle.getColor() : Color.WHITE;
        }
        else
        {
            clear();
        }
    }
    
    public final CharSequence getFormattedXValue()
    {
        return formatXCursorValue(xValue);
    }

    public final CharSequence getFormattedYValue()
    {
        return formatYCursorValue(yValue);
    } 
    
    public final CharSequence getFormattedY1Value()
    {
        return formatYCursorValue(y1Value);
    }
    
}
