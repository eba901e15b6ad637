// Stand-in for the charting library's DataSeries: x values, the series' y lists, their ranges and
// change notification to observers.
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.model.SciListFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> implements IDataSeries<TX, TY> {
    protected final IReadWriteLock lock = new ReadWriteLock();
    protected final Class<TX> xType;
    protected final Class<TY> yType;
    protected final ISciList<TX> xValues;
    private final List<IDataSeriesObserver> observers = new ArrayList<>();
    private String seriesName;

    protected DataSeries(Class<TX> xType, Class<TY> yType) {
        this.xType = xType;
        this.yType = yType;
        this.xValues = SciListFactory.create(xType, 128);
    }

    protected abstract List<ISciList<TY>> yLists();

    @Override
    public final ISciList<TX> getXValues() {
        return xValues;
    }

    @Override
    public final int getCount() {
        return xValues.size();
    }

    @Override
    public final boolean getHasValues() {
        return getCount() > 0;
    }

    @Override
    public final String getSeriesName() {
        return seriesName;
    }

    @Override
    public final void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    @Override
    public final IReadWriteLock getLock() {
        return lock;
    }

    @Override
    public final void addObserver(IDataSeriesObserver observer) {
        if (!observers.contains(observer)) observers.add(observer);
    }

    @Override
    public final void removeObserver(IDataSeriesObserver observer) {
        observers.remove(observer);
    }

    protected final void onDataSeriesChanged(int updateFlags) {
        for (IDataSeriesObserver observer : new ArrayList<>(observers)) observer.onDataSeriesChanged(this, updateFlags);
    }

    @Override
    public final IRange<TX> getXRange() {
        final IRange<TX> range = newRange(xType);
        xValues.getMinMax(range);
        return range;
    }

    @Override
    public final IRange<TY> getYRange() {
        double min = Double.NaN, max = Double.NaN;
        for (ISciList<TY> list : yLists()) {
            for (int i = 0; i < list.size(); i++) {
                final double value = list.getDoubleValue(i);
                if (Double.isNaN(value)) continue;
                min = Double.isNaN(min) ? value : Math.min(min, value);
                max = Double.isNaN(max) ? value : Math.max(max, value);
            }
        }
        final IRange<TY> range = newRange(yType);
        range.setMinMaxDouble(min, max);
        return range;
    }

    @Override
    public final TX getXMin() {
        final IRange<TX> range = getXRange();
        return range.getMin() != null ? range.getMin() : ComparableUtil.fromDouble(-Double.MAX_VALUE, xType);
    }

    @Override
    public final TX getXMax() {
        final IRange<TX> range = getXRange();
        return range.getMax() != null ? range.getMax() : ComparableUtil.fromDouble(-Double.MAX_VALUE, xType);
    }

    @Override
    public final TY getYMin() {
        return getYRange().getMin();
    }

    @Override
    public final TY getYMax() {
        return getYRange().getMax();
    }

    @Override
    public void getIndicesXRange(IndexRange indexRange, ICoordinateCalculator xCoordCalc) {
        indexRange.setMinMax(getCount() > 0 ? 0 : -1, getCount() - 1);
    }

    @Override
    public void getIndicesYRange(IndexRange indexRange, ICoordinateCalculator yCoordCalc) {
        indexRange.setMinMax(-1, -1);
    }

    public void removeAt(int index) {
        removeRange(index, 1);
    }

    public void removeRange(int startIndex, int count) {
        lock.writeLock();
        try {
            xValues.removeRange(startIndex, count);
            for (ISciList<TY> list : yLists()) list.removeRange(startIndex, count);
            onDataSeriesChanged(-1);
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public final void clear() {
        clear(true);
    }

    @Override
    public void clear(boolean reuseLists) {
        lock.writeLock();
        try {
            xValues.clear();
            for (ISciList<TY> list : yLists()) list.clear();
            onDataSeriesChanged(-1);
        } finally {
            lock.writeUnlock();
        }
    }

    private static <T extends Comparable<T>> IRange<T> newRange(Class<T> type) {
        final T zero = ComparableUtil.fromDouble(0, type);
        final IRange<T> range = RangeFactory.create(zero, zero);
        range.setMinMaxDouble(Double.NaN, Double.NaN);
        return range;
    }
}
