// Stand-in for the charting library's DataSeries3D: types, lock, observers and the x, y and z
// ranges of a 3D series.
package com.ixvevio.charting3d.model.dataSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeriesObserver;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.utility.ReadWriteLock;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.numerics.math.IMath;
import com.ixvevio.data.numerics.math.MathFactory;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSeries3D<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> implements IDataSeries3D<TX, TY, TZ> {
    protected final IReadWriteLock lock = new ReadWriteLock();
    protected final Class<TX> xType;
    protected final Class<TY> yType;
    protected final Class<TZ> zType;
    protected final IMath<TX> xMath;
    protected final IMath<TY> yMath;
    protected final IMath<TZ> zMath;
    private final List<IDataSeriesObserver> observers = new ArrayList<>();
    private String seriesName;

    protected DataSeries3D(Class<TX> xType, Class<TY> yType, Class<TZ> zType) {
        this.xType = xType;
        this.yType = yType;
        this.zType = zType;
        xMath = MathFactory.create(xType);
        yMath = MathFactory.create(yType);
        zMath = MathFactory.create(zType);
    }

    protected abstract void updateXRange(IRange<TX> range);

    protected abstract void updateYRange(IRange<TY> range);

    protected void updateZRange(IRange<TZ> range) {
    }

    @Override
    public final IRange<TX> getXRange() {
        final IRange<TX> range = newRange(xMath);
        updateXRange(range);
        return range;
    }

    @Override
    public final IRange<TY> getYRange() {
        final IRange<TY> range = newRange(yMath);
        updateYRange(range);
        return range;
    }

    @Override
    public final IRange<TZ> getZRange() {
        final IRange<TZ> range = newRange(zMath);
        updateZRange(range);
        return range;
    }

    private static <T extends Comparable<T>> IRange<T> newRange(IMath<T> math) {
        final T zero = math.getZeroValue();
        final IRange<T> range = RangeFactory.create(zero, zero);
        range.setMinMaxDouble(Double.NaN, Double.NaN);
        return range;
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

    @Override
    public final void clear() {
        clear(true);
    }

    protected final void onDataSeriesChanged(int updateFlags) {
        for (IDataSeriesObserver observer : new ArrayList<>(observers)) observer.onDataSeriesChanged(this, updateFlags);
    }
}
