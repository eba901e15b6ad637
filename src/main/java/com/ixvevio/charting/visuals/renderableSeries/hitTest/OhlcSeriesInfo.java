/*
 * Holds the hit-test values for an OHLC series: the X, open, high, low and close values read at
 * dataSeriesIndex. update fills them when the data series exists and has an entry at that index,
 * and calls clear otherwise. The marker position comes from the close coordinates of the current
 * OhlcRenderPassData, with the axes swapped on vertical charts. The getters format X with the X
 * cursor formatter and all four prices with the Y formatter.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IOhlcDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.OhlcRenderableSeriesBase;
import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;

public class OhlcSeriesInfo extends SeriesInfo<OhlcRenderableSeriesBase>
{
    public Comparable<?> xValue;
    public Comparable<?> openValue;
    public Comparable<?> highValue;
    public Comparable<?> lowValue;
    public Comparable<?> closeValue;
    
    public OhlcSeriesInfo(OhlcRenderableSeriesBase rs)
    {
        super(rs);
    }

    @Override
    public void clear()
    {
        super.clear();

        xValue = null;
        openValue = null;
        highValue = null;
        lowValue = null;
        closeValue = null;
    }

    /**
     * update from the base type runs first, before the values are read from the data series at
     * dataSeriesIndex.
     */
    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit)
    {
        super.update(hitTestInfo, isHit);

        final IOhlcDataSeriesValues dataSeries = (IOhlcDataSeriesValues)renderableSeries.getDataSeries();

        // When the series is null or has no more than dataSeriesIndex entries, the values are
        // reset by clear instead of being read.
        if (dataSeries != null && dataSeries.getCount() > dataSeriesIndex)
        {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            openValue = (Comparable) dataSeries.getOpenValues().get(dataSeriesIndex);
            highValue = (Comparable) dataSeries.getHighValues().get(dataSeriesIndex);
            lowValue = (Comparable) dataSeries.getLowValues().get(dataSeriesIndex);
            closeValue = (Comparable) dataSeries.getCloseValues().get(dataSeriesIndex);
            
            // The render pass data is cast to OhlcRenderPassData, the type that carries
            // closeCoords.
            final OhlcRenderPassData renderPassData = (OhlcRenderPassData) renderableSeries.getCurrentRenderPassData();

            // Close is used as the Y of the marker, so on a vertical chart the close coordinate
            // gives the screen X.
            if (renderPassData.isVerticalChart())
            {
                xyCoordinate.set(renderPassData.closeCoords.get(hitTestInfo.pointSeriesIndex), 
                        renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex));
            }
            else
            {
                xyCoordinate.set(renderPassData.xCoords.get(hitTestInfo.pointSeriesIndex), 
                        renderPassData.closeCoords.get(hitTestInfo.pointSeriesIndex));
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

    /**
     * All four prices are formatted as Y cursor values, the same formatter getFormattedXValue does
     * not use.
     */
    public final CharSequence getFormattedOpenValue()
    {
        return formatYCursorValue(openValue);
    } 
    
    public final CharSequence getFormattedHighValue()
    {
        return formatYCursorValue(highValue);
    }

    public final CharSequence getFormattedLowValue()
    {
        return formatYCursorValue(lowValue);
    } 

    public final CharSequence getFormattedCloseValue()
    {
        return formatYCursorValue(closeValue);
    } 
}
