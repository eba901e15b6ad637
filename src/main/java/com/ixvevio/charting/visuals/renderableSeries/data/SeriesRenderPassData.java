/*
 * Base for XY-style pass data that turns series values into screen coordinates for one render
 * pass. onBeginDataUpdate stores the two coordinate calculators and the viewport size.
 * onEndDataUpdate must come after it: it records the sort and spacing flags, decides whether
 * coordinates can be computed, and only then calls the subclass's updateCoords. isValidForUpdate
 * fills xPointRange with the visible index range. clear and dispose drop the calculators and mark
 * the coordinates invalid.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.data.model.IndexRange;

public abstract class SeriesRenderPassData extends DisposableBase implements ISeriesRenderPassData
{

    /**
     * These flags are set only in onEndDataUpdate, from the values passed in by the caller.
     */
    private boolean dataEvenlySpaced;
    private boolean dataSortedAscending;
    private boolean coordinatesSortedAscending;
    private boolean coordsValid;

    protected Size viewportSize;
    protected ICoordinateCalculator xCoordCalc;
    protected ICoordinateCalculator yCoordCalc;

    protected final IReadWriteLock lock;
    
    public final IndexRange xPointRange;
        
    public SeriesRenderPassData()
    {
        lock = new ReadWriteLock();
        xPointRange = new IndexRange();
    }
    
    @Override
    public void onBeginDataUpdate(ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc,
            Size viewportSize)
    {
        this.xCoordCalc = xCoordCalc;
        this.yCoordCalc = yCoordCalc;
        this.viewportSize = viewportSize;
    }

    /**
     * Reads xCoordCalc and yCoordCalc, so it needs a preceding onBeginDataUpdate. After clear or
     * dispose both calculators are null.
     */
    @Override
    public void onEndDataUpdate(boolean dataSortedAscending, boolean dataEvenlySpaced)
    {
        this.dataSortedAscending = dataSortedAscending;
        this.dataEvenlySpaced = dataEvenlySpaced;
        // A flipped X calculator reverses screen order, so ascending data counts as ascending in
        // coordinates only when the calculator is not flipped.
        this.coordinatesSortedAscending = this.dataSortedAscending && !this.xCoordCalc.hasFlippedCoordinates();

        final int pointsCount = pointsCount();
        // Coordinates are computed only when there is at least one point and both viewport
        // dimensions exceed 1. With 0 points, or a viewport 1 pixel wide, updateCoords is skipped
        // and isValid returns false.
        coordsValid = pointsCount > 0 && xCoordCalc.getViewportDimension() > 1 && yCoordCalc.getViewportDimension() > 1;

        if (coordsValid)
        {
            updateCoords(pointsCount);
        }
    }

    @Override
    public void clear()
    {
        resetCoordinates();
    }

    @Override
    public void dispose()
    {
        resetCoordinates();
    }

    @Override
    public final IReadWriteLock getLock()
    {
        return lock;
    }

    @Override
    public final Size getViewportSize()
    {
        return viewportSize;
    }

    @Override
    public final ICoordinateCalculator getXCoordinateCalculator()
    {
        return xCoordCalc;
    }
    
    @Override
    public final ICoordinateCalculator getYCoordinateCalculator()
    {
        return yCoordCalc;
    }

    @Override
    public final boolean isCoordinatesSortedAscending()
    {
        return coordinatesSortedAscending;
    }

    @Override
    public final boolean isDataEvenlySpaced()
    {
        return dataEvenlySpaced;
    }

    @Override
    public final boolean isDataSortedAscending()
    {
        return dataSortedAscending;
    }
    
    @Override
    public final boolean isValid()
    {
        return coordsValid;
    }
    
    /**
     * This fills xPointRange from the data series as a side effect, so a true result also leaves
     * the range to be drawn stored on this object.
     */
    @Override
    public boolean isValidForUpdate(IDataSeries<?, ?> dataSeries, ICoordinateCalculator xCoordCalc, ICoordinateCalculator yCoordCalc)
    {
        // NOTE: get the current view range of data series.
        dataSeries.getIndicesXRange(xPointRange, xCoordCalc);
        
        return xPointRange.getIsDefined();
    }
    
    @Override
    public final boolean isVerticalChart()
    {
        // A chart counts as vertical when the X calculator is not for a horizontal axis. The
        // hit-test info types use this to swap the X and Y screen positions.
        return !xCoordCalc.isHorizontalAxisCalculator();
    }
    
    protected abstract void updateCoords(int pointsCount);
    
    /**
     * Shared by clear and dispose. xPointRange is set to -1..-1 and coordsValid to false until the
     * next onEndDataUpdate.
     */
    private void resetCoordinates()
    {
        xCoordCalc = null;
        yCoordCalc = null;

        xPointRange.setMinMax(-1, -1);

        coordsValid = false;
    }

}
