/*
 * Fills hit-test details for an error-bar series. It reuses the X, Y, high and low fields
 * inherited from HlSeriesInfo. It reads those four values at dataSeriesIndex from the data series
 * and clears them when the series is missing or too short. The marker position is taken from the Y
 * coordinates of the current ErrorBarsRenderPassData, not from the bar ends, with the X and Y
 * screen positions swapped on vertical charts.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.model.dataSeries.IHlDataSeriesValues;
import com.ixvevio.charting.visuals.renderableSeries.FastErrorBarsRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;

public class ErrorBarsSeriesInfo extends HlSeriesInfo<FastErrorBarsRenderableSeries>
{
    public ErrorBarsSeriesInfo(FastErrorBarsRenderableSeries rs)
    {
        super(rs);
    }
    
    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit)
    {
        super.update(hitTestInfo, isHit);

        final IHlDataSeriesValues dataSeries = (IHlDataSeriesValues)renderableSeries.getDataSeries();
        
        if (dataSeries != null && dataSeries.getCount() > dataSeriesIndex)
        {
            xValue = (Comparable) dataSeries.getXValues().get(dataSeriesIndex);
            yValue = (Comparable) dataSeries.getYValues().get(dataSeriesIndex);
            highValue = (Comparable) dataSeries.getHighValues().get(dataSeriesIndex);
            lowValue = (Comparable) dataSeries.getLowValues().get(dataSeriesIndex);
            
            // Only xCoords and yCoords are read here. highCoords and lowCoords, the bar ends, are
            // not used for the marker.
            final ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData) renderableSeries.getCurrentRenderPassData();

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
}
