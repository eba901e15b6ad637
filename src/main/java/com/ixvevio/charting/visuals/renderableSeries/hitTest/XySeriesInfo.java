/*
 * Holds the X and Y values and the screen point of a hit on an XY series. update reads both values
 * at dataSeriesIndex from the data series when the series exists and has an entry there, and calls
 * clear otherwise. It takes the screen point from the current XyRenderPassData at the hit's
 * point-series index, swapping X and Y on vertical charts. The getters format the values with the
 * inherited X and Y cursor formatters.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class XySeriesInfo<TRenderableSeries extends XyRenderableSeriesBase> extends SeriesInfo<TRenderableSeries>
{
    public Comparable<?> xValue;
    public Comparable<?> yValue;
    
    public XySeriesInfo(TRenderableSeries rs)
    {
        super(rs);
    }

    @Override
    public void clear()
    {
        super.clear();

        xValue = null;
        yValue = null;
    }

    /**
     * Values are indexed by dataSeriesIndex and coordinates by hitTestInfo.pointSeriesIndex. The
     * two can differ when the render pass holds only part of the series.
     */
    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit)
    {
        super.update(hitTestInfo, isHit);

        final IXyDataSeriesValues dataSeries = (IXyDataSeriesValues)renderableSeries.getDataSeries();

        if (dataSeries != null && dataSeries.getCount() > dataSeriesIndex)
        {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);
            
            final XyRenderPassData renderPassData = (XyRenderPassData) renderableSeries.getCurrentRenderPassData();

            // On a vertical chart, data X maps to screen Y. For xCoords 30 and yCoords 80,
            // xyCoordinate becomes (80, 30).
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
            }
            else
            {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex), renderPassData.yCoords.get(hitTestInfo.pointSeriesIndex));
            }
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
}
