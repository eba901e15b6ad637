// Stand-in for the charting library's XyDataSeries.
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.SciListFactory;

import java.util.Collections;
import java.util.List;

public class XyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends DataSeries<TX, TY> implements IXyDataSeriesValues<TX, TY> {
    protected final ISciList<TY> yValues;

    public XyDataSeries(Class<TX> xType, Class<TY> yType) {
        super(xType, yType);
        yValues = SciListFactory.create(yType, 128);
    }

    @Override
    protected List<ISciList<TY>> yLists() {
        return Collections.singletonList(yValues);
    }

    @Override
    public final ISciList<TY> getYValues() {
        return yValues;
    }

    public void append(TX x, TY y) {
        lock.writeLock();
        try {
            xValues.add(x);
            yValues.add(y);
            onDataSeriesChanged(3);
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(Iterable<TX> x, Iterable<TY> y) {
        lock.writeLock();
        try {
            xValues.addRange(x);
            yValues.addRange(y);
            onDataSeriesChanged(3);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateYAt(int index, TY y) {
        lock.writeLock();
        try {
            yValues.set(index, y);
            onDataSeriesChanged(2);
        } finally {
            lock.writeUnlock();
        }
    }
}
