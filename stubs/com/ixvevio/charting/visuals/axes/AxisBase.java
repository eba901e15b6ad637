// Stand-in for the charting library's AxisBase: a 2D axis whose visible range follows the data of
// the surface's series (auto-range and grow-by) and whose providers compute its ticks and labels.
package com.ixvevio.charting.visuals.axes;

import android.content.Context;
import android.graphics.RectF;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.numerics.coordinateCalculators.CoordinateCalculatorFactory;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;

public abstract class AxisBase<T extends Comparable<T>> extends AxisCore<T> implements IAxis {
    private final Context context;
    private AxisAlignment axisAlignment = AxisAlignment.Auto;
    private boolean isXAxis;
    private int layoutWidth, layoutHeight;
    private ICoordinateCalculator currentCoordinateCalculator;
    private IIxveVioSurface parentSurface;

    protected AxisBase(Context context, IRange<T> defaultNonZeroRange) {
        super(defaultNonZeroRange);
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        parentSurface = services.getService(IIxveVioSurface.class);
    }

    @Override
    public void detach() {
        parentSurface = null;
        super.detach();
    }

    @Override
    public final boolean isHorizontalAxis() {
        return axisAlignment == AxisAlignment.Auto ? isXAxis : axisAlignment == AxisAlignment.Top || axisAlignment == AxisAlignment.Bottom;
    }

    @Override
    public final boolean isXAxis() {
        return isXAxis;
    }

    @Override
    public final void setIsXAxis(boolean isXAxis) {
        this.isXAxis = isXAxis;
        invalidateAndRecreateCalculatorsCallback.onPropertyChanged();
    }

    @Override
    public final AxisAlignment getAxisAlignment() {
        return axisAlignment;
    }

    @Override
    public final void setAxisAlignment(AxisAlignment axisAlignment) {
        this.axisAlignment = axisAlignment;
        invalidateAndRecreateCalculatorsCallback.onPropertyChanged();
    }

    @Override
    public final int getLayoutWidth() {
        return layoutWidth;
    }

    @Override
    public final int getLayoutHeight() {
        return layoutHeight;
    }

    @Override
    public final void layout(int width, int height) {
        layoutWidth = width;
        layoutHeight = height;
        invalidateAndRecreateCalculatorsCallback.onPropertyChanged();
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF outRect, IHitTestable hitTestReceiver) {
        // The axis lies along the edge of the series area and takes no room of its own.
        final boolean bottom = axisAlignment == AxisAlignment.Bottom || axisAlignment == AxisAlignment.Auto && isXAxis;
        final boolean right = axisAlignment == AxisAlignment.Right || axisAlignment == AxisAlignment.Auto && !isXAxis;
        if (isHorizontalAxis()) outRect.set(0, bottom ? layoutHeight : 0, layoutWidth, bottom ? layoutHeight : 0);
        else outRect.set(right ? layoutWidth : 0, 0, right ? layoutWidth : 0, layoutHeight);
        return true;
    }

    @Override
    public final int getAxisViewportDimension() {
        return isHorizontalAxis() ? layoutWidth : layoutHeight;
    }

    @Override
    public final ICoordinateCalculator getCurrentCoordinateCalculator() {
        return currentCoordinateCalculator;
    }

    @Override
    public final ICoordinateCalculator createCoordinateCalculatorFrom(IRange range) {
        return CoordinateCalculatorFactory.create(updateAxisParams(), range.getMinAsDouble(), range.getMaxAsDouble());
    }

    @Override
    protected void recreateCalculator() {
        final IRange<T> visibleRange = getVisibleRange();
        currentCoordinateCalculator = visibleRange == null ? null : createCoordinateCalculatorFrom(visibleRange);
    }

    private AxisParams updateAxisParams() {
        axisParamsLock.writeLock();
        try {
            axisParams.flipCoordinates = getFlipCoordinates();
            axisParams.isXAxis = isXAxis;
            axisParams.isHorizontalAxis = isHorizontalAxis();
            axisParams.viewportDimension = getAxisViewportDimension();
            return axisParams;
        } finally {
            axisParamsLock.writeUnlock();
        }
    }

    @Override
    public void invalidateElement(boolean force) {
        final IIxveVioSurface surface = parentSurface;
        if (surface != null && !getIsSuspended()) surface.invalidateElement();
    }

    @Override
    public IRange<T> getDataRange(boolean flipCoordinates) {
        double min = Double.NaN, max = Double.NaN;
        final IIxveVioSurface surface = parentSurface;
        if (surface != null) {
            for (IRenderableSeries series : surface.getRenderableSeries()) {
                final IDataSeries dataSeries = series.getDataSeries();
                if (!series.getIsVisible() || dataSeries == null || dataSeries.getCount() == 0 || !getAxisId().equals(isXAxis ? series.getXAxisId() : series.getYAxisId()))
                    continue;
                final IRange range = isXAxis ? dataSeries.getXRange() : dataSeries.getYRange();
                if (!range.getIsDefined()) continue;
                min = Double.isNaN(min) ? range.getMinAsDouble() : Math.min(min, range.getMinAsDouble());
                max = Double.isNaN(max) ? range.getMaxAsDouble() : Math.max(max, range.getMaxAsDouble());
            }
        }
        final IRange<T> result = RangeFactory.clone(getDefaultNonZeroRange());
        result.setMinMaxDouble(min, max);
        return result;
    }

    @Override
    public IRange<T> getMaximumRange(boolean flipCoordinates) {
        final IRange<T> range = getDataRange(flipCoordinates);
        if (!range.getIsDefined()) return RangeFactory.clone(getDefaultNonZeroRange());
        double min = range.getMinAsDouble(), max = range.getMaxAsDouble();
        if (min == max) {
            final double pad = min == 0 ? 1 : Math.abs(min) * 0.01;
            min -= pad;
            max += pad;
        }
        final IRange<Double> growBy = getGrowBy();
        if (growBy != null) {
            final double diff = max - min;
            min -= diff * growBy.getMin();
            max += diff * growBy.getMax();
        }
        range.setMinMaxDouble(min, max);
        return range;
    }

    @Override
    public final void zoomBy(double minFraction, double maxFraction) {
        final IRange<T> range = getVisibleRange();
        final double min = range.getMinAsDouble(), max = range.getMaxAsDouble(), diff = max - min;
        range.setMinMaxDouble(min - diff * minFraction, max + diff * maxFraction);
    }

    @Override
    public final void update() {
        final AutoRange autoRange = getAutoRange();
        if (autoRange == AutoRange.Always || autoRange == AutoRange.Once && hasDefaultVisibleRange()) {
            final IRange<T> maximumRange = getMaximumRange();
            if (isValidRange(maximumRange) && !maximumRange.getIsZero())
                getVisibleRange().setMinMax(maximumRange.getMin(), maximumRange.getMax());
        }
        getTickProvider().update();
        getLabelProvider().update();
        getTickCoordinatesProvider().update();
    }

    @Override
    protected Comparable fromDouble(double value) {
        return ComparableUtil.fromDouble(value, getType());
    }

    @Override
    protected double toDouble(Comparable dataValue) {
        return ComparableUtil.toDouble(dataValue);
    }
}
