/*
 * Holds the per-pass state shared by 3D series render data: the three coordinate calculators, the
 * update flags, a validity flag and a read-write lock. onBeginDataUpdate stores the calculators
 * and flags; onEndDataUpdate then decides validity and, only when the data is valid, lets the
 * subclass compute coordinates. This ordering is needed because onEndDataUpdate dereferences the
 * calculators. clear and dispose both return the object to its empty, invalid state.
 */
package com.ixvevio.charting3d.visuals.renderableSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.charting3d.model.dataSeries.IDataSeries3D;
import com.ixvevio.core.framework.DisposableBase;

public abstract class SeriesRenderPassData3D extends DisposableBase implements ISeriesRenderPassData3D {
    protected ICoordinateCalculator xCoordCalc;
    protected ICoordinateCalculator yCoordCalc;
    protected ICoordinateCalculator zCoordCalc;

    private boolean valid;
    private int updateFlags;

    protected final IReadWriteLock lock = new ReadWriteLock();

    protected abstract void updateCoords(int pointsCount);

    @Override
    public void clear() {
        reset();
    }

    @Override
    public void dispose() {
        reset();
    }

    @Override
    public void onEndDataUpdate() {
        final int count = getPointsCount();
        // Valid requires at least one point and a viewport larger than 1 on every axis. For
        // example, 100 points with dimensions 800, 600 and 1 is invalid, so updateCoords is
        // skipped and the scene entity will not render.
        valid = count > 0 &&
                xCoordCalc.getViewportDimension() > 1 &&
                yCoordCalc.getViewportDimension() > 1 &&
                zCoordCalc.getViewportDimension() > 1;

        if (valid) {
            updateCoords(count);
        }
    }

    @Override
    public boolean isValidForUpdate(IDataSeries3D<?, ?, ?> dataSeries,
                            ICoordinateCalculator xCoordCalculator,
                            ICoordinateCalculator yCoordCalculator,
                            ICoordinateCalculator zCoordCalculator) {
        // This base implementation accepts every combination of series and calculators.
        return true;
    }

    /**
     * Shared by clear and dispose: it drops the calculators, marks the data invalid and zeroes the
     * update flags.
     */
    private void reset() {
        xCoordCalc = null;
        yCoordCalc = null;
        zCoordCalc = null;

        valid = false;
        updateFlags = 0;
    }

    @Override
    public final IReadWriteLock getLock() {
        return lock;
    }

    @Override
    public int getUpdateFlags() {
        return updateFlags;
    }

    @Override
    public final ICoordinateCalculator getXCoordinateCalculator() {
        return xCoordCalc;
    }

    @Override
    public final ICoordinateCalculator getYCoordinateCalculator() {
        return yCoordCalc;
    }

    @Override
    public final ICoordinateCalculator getZCoordinateCalculator() {
        return zCoordCalc;
    }

    @Override
    public final boolean isValid() {
        return valid;
    }

    @Override
    public void onBeginDataUpdate(ICoordinateCalculator xCoordCalculator,
                                  ICoordinateCalculator yCoordCalculator,
                                  ICoordinateCalculator zCoordCalculator,
                                  int updateFlags) {
        this.xCoordCalc = xCoordCalculator;
        this.yCoordCalc = yCoordCalculator;
        this.zCoordCalc = zCoordCalculator;

        this.updateFlags = updateFlags;
    }
}
