// Stand-in for the charting library's XyyDataSeries.
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.SciListFactory;

import java.util.Arrays;
import java.util.List;

public class XyyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends DataSeries<TX, TY> implements IXyyDataSeriesValues<TX, TY> {
    private final ISciList<TY> yValues, y1Values;

    public XyyDataSeries(Class<TX> xType, Class<TY> yType) {
        super(xType, yType);
        yValues = SciListFactory.create(yType, 128);
        y1Values = SciListFactory.create(yType, 128);
    }

    @Override
    protected List<ISciList<TY>> yLists() {
        return Arrays.asList(yValues, y1Values);
    }

    @Override
    public final ISciList<TY> getYValues() {
        return yValues;
    }

    @Override
    public final ISciList<TY> getY1Values() {
        return y1Values;
    }
}
