// Stand-in for the charting library's RangeCalculatorHelperBase: the data range of an axis,
// recomputed when the data changed, and its maximum range (data range or the minimum range).
package com.ixvevio.charting.visuals.axes.rangeCalculators;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.numerics.math.IMath;

public abstract class RangeCalculatorHelperBase<T extends Comparable<T>, TAxis> implements IAttachable {
    private final Class<TAxis> axisType;
    private final IRange<T> minRange, maxRange;
    protected final IRange<T> dataRange;
    protected final IMath<T> math;
    protected TAxis axis;
    private boolean dataRangeDirty = true;

    protected RangeCalculatorHelperBase(Class<TAxis> axisType, IRange<T> minRange, IRange<T> maxRange, IMath<T> math) {
        this.axisType = axisType;
        this.minRange = minRange;
        this.maxRange = maxRange;
        this.dataRange = RangeFactory.clone(minRange);
        this.math = math;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        axis = services.getService(axisType);
        dataRangeDirty = true;
    }

    @Override
    public void detach() {
        axis = null;
    }

    @Override
    public final boolean isAttached() {
        return axis != null;
    }

    public final void onDataRangeChanged() {
        dataRangeDirty = true;
    }

    public final IRange<T> getDataRange(boolean forceCalc) {
        if (forceCalc || dataRangeDirty) {
            updateDataRange(dataRange);
            dataRangeDirty = false;
        }
        return dataRange;
    }

    public final IRange<T> getMaximumRange(boolean forceCalc) {
        final IRange<T> range = getDataRange(forceCalc);
        if (!range.getIsDefined()) return RangeFactory.clone(minRange);
        final IRange<T> result = RangeFactory.clone(range);
        if (result.getIsZero()) result.setMinMax(math.add(result.getMin(), math.fromDouble(-1)), math.add(result.getMax(), math.fromDouble(1)));
        return result;
    }

    protected abstract void updateDataRange(IRange<T> dataRange);
}
