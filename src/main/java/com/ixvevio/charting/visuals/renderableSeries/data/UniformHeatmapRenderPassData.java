/*
 * Pass data for a uniform heatmap, which draws a grid of z values instead of one coordinate per
 * point. It adds a Y index range beside the base type's X range and accepts an update only when
 * both ranges are defined. It also holds the z values, their colors, the grid extents and steps,
 * the value limits and a color map. Its point count is the number of z values, and that count is
 * what the base type checks before it treats the pass as valid.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.data.model.IndexRange;

public class UniformHeatmapRenderPassData extends SeriesRenderPassData
{
    public double xEnd;
    public double xStart;
    public double yEnd;
    public double yStart;
    public double dataSeriesStepX;
    public double dataSeriesStartX;
    public double dataSeriesStepY;
    public double dataSeriesStartY;
    public double maximum;
    public double minimum;
    public int xSize;
    public int ySize;
    public int[] colorMapArray;

    /**
     * zValues sets pointsCount. zColors is held beside it for the color of each value.
     */
    public final DoubleValues zValues;
    public final IntegerValues zColors;
    public final IndexRange yPointRange;

    public UniformHeatmapRenderPassData()
    {
        zValues = new DoubleValues();
        zColors = new IntegerValues();
        
        yPointRange = new IndexRange();
    }
    
    /**
     * The Y range is queried only when the base X range is defined. When X is undefined,
     * yPointRange keeps whatever it held before.
     */
    @Override
    public boolean isValidForUpdate(IDataSeries<?, ?> dataSeries, ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc)
    {
        boolean isDefined = super.isValidForUpdate(dataSeries, xCoordCalc, yCoordCalc);
        
        if (isDefined)
        {
            dataSeries.getIndicesYRange(yPointRange, yCoordCalc);
            return yPointRange.getIsDefined();
        }
        else
        {
            return isDefined;
        }
    }
    
    @Override
    public void clear()
    {
        super.clear();

        zValues.clear();
        zColors.clear();

        resetHeatmapState();
    }
    
    /**
     * Unlike clear, which empties the lists, dispose calls disposeItems on them. Both then reset
     * the grid state to NaN and drop the color map.
     */
    @Override
    public void dispose()
    {
        super.dispose();

        zValues.disposeItems();
        zColors.disposeItems();
        
        resetHeatmapState();
    }
    
    /**
     * Left empty: no per-point coordinate arrays are built for the heatmap. The grid is described
     * by the start, end and step fields.
     */
    @Override
    protected void updateCoords(int pointsCount)
    {
    }
    
    @Override
    public final int pointsCount()
    {
        return zValues.size();
    }
    
    /**
     * NaN marks each grid number as unset until it is filled for the next pass.
     */
    private void resetHeatmapState()
    {
        xEnd = Double.NaN;
        xStart = Double.NaN;
        yEnd = Double.NaN;
        yStart = Double.NaN;
        dataSeriesStepX = Double.NaN;
        dataSeriesStartX = Double.NaN;
        dataSeriesStepY = Double.NaN;
        dataSeriesStartY = Double.NaN;
        maximum = Double.NaN;
        minimum = Double.NaN;

        colorMapArray = null;

        yPointRange.setMinMaxDouble(0.0, 0.0);
    }
}
