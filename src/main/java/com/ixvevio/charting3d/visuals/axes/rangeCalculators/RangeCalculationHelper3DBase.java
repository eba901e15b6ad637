/*
 * Computes the data range of a 3D axis by merging the X, Y or Z ranges of the surface's renderable
 * series, choosing which one from the axis direction. attachTo takes the parent surface from the
 * service container. updateDataRange walks that surface's series through unionSeriesRanges. detach
 * drops the surface again, so series ranges are only gathered between attach and detach.
 */
package com.ixvevio.charting3d.visuals.axes.rangeCalculators;

import com.ixvevio.charting.visuals.axes.rangeCalculators.RangeCalculatorHelperBase;
import com.ixvevio.charting3d.model.RenderableSeries3DCollection;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.axes.IAxis3D;
import com.ixvevio.charting3d.visuals.renderableSeries.IRenderableSeries3D;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Func1;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.numerics.math.IMath;

public abstract class RangeCalculationHelper3DBase<T extends Comparable<T>> extends RangeCalculatorHelperBase<T, IAxis3D> implements IRangeCalculationHelper3D<T> {
    /**
     * Each selector reads one component range from a series' data series. updateDataRange hands
     * unionSeriesRanges the one matching the axis direction, so a single loop serves all three
     * axes.
     */
    private static final Func1<IRenderableSeries3D, IRange> xRangeSelector = new Func1<IRenderableSeries3D, IRange>() {
        @Override
        public IRange func(IRenderableSeries3D renderableSeries) {
            return renderableSeries.getDataSeries().getXRange();
        }
    };

    private static final Func1<IRenderableSeries3D, IRange> yRangeSelector = new Func1<IRenderableSeries3D, IRange>() {
        @Override
        public IRange func(IRenderableSeries3D renderableSeries) {
            return renderableSeries.getDataSeries().getYRange();
        }
    };

    private static final Func1<IRenderableSeries3D, IRange> zRangeSelector = new Func1<IRenderableSeries3D, IRange>() {
        @Override
        public IRange func(IRenderableSeries3D renderableSeries) {
            return renderableSeries.getDataSeries().getZRange();
        }
    };

    protected IIxveVioSurface3D parentSurface;

    protected RangeCalculationHelper3DBase(IRange<T> minRange, IRange<T> maxRange, IMath<T> math) {
        super(IAxis3D.class, minRange, maxRange, math);
    }

    /**
     * Only series that are visible, valid for update and have a defined subrange count. The first
     * one sets min and max of dataRange, and later ones widen it. For example, [0,10] then [5,20]
     * gives [0,20]. Both bounds are turned into T through math.fromDouble.
     */
    private void unionSeriesRanges(RenderableSeries3DCollection renderableSeries, Func1<IRenderableSeries3D, IRange> subrangeSelector) {
        for (int i = 0, cnt = renderableSeries.size(); i < cnt; i++) {
            IRenderableSeries3D rSeries = renderableSeries.get(i);

            if (isValidSeries(rSeries)) {
                IRange subRange = subrangeSelector.func(rSeries);

                if (subRange != null && subRange.getIsDefined()) {
                    T subRangeMin = math.fromDouble(subRange.getMinAsDouble());
                    T subRangeMax = math.fromDouble(subRange.getMaxAsDouble());

                    if (dataRange.getIsDefined()) {
                        dataRange.union(subRangeMin, subRangeMax);
                    } else {
                        dataRange.setMinMax(subRangeMin, subRangeMax);
                    }
                }
            }
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        // If no surface is found here, updateDataRange returns right after resetting the range.
        parentSurface = services.getService(IIxveVioSurface3D.class);
    }

    protected boolean isValidSeries(IRenderableSeries3D renderableSeries) {
        return renderableSeries.getIsVisible() && renderableSeries.isValidForUpdate();
    }

    @Override
    protected void updateDataRange(IRange<T> dataRange) {
        // The NaN bounds leave the passed range undefined when there is no surface or no series to
        // read.
        dataRange.setMinMaxDouble(Double.NaN, Double.NaN);
        if (parentSurface == null || ListUtil.isNullOrEmpty(parentSurface.getRenderableSeries())) {
            return;
        }
        RenderableSeries3DCollection renderableSeries = parentSurface.getRenderableSeries();

        // Any direction other than these three leaves the range as reset above.
        switch (axis.getAxisDirection3D()) {
            case XAxis:
                unionSeriesRanges(renderableSeries, xRangeSelector);
                break;
            case YAxis:
                unionSeriesRanges(renderableSeries, yRangeSelector);
                break;
            case ZAxis:
                unionSeriesRanges(renderableSeries, zRangeSelector);
                break;
        }
    }

    @Override
    public void detach() {
        // After this, updateDataRange returns early until attachTo runs again.
        parentSurface = null;
        super.detach();
    }
}
