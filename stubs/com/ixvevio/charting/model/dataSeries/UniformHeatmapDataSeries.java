// Stand-in for the charting library's UniformHeatmapDataSeries: a grid of z values over evenly
// spaced x and y.
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.SciListFactory;

import java.util.Collections;
import java.util.List;

public class UniformHeatmapDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends DataSeries<TX, TY> {
    private final ISciList<TZ> zValues;

    public UniformHeatmapDataSeries(Class<TX> xType, Class<TY> yType, Class<TZ> zType, int xSize, int ySize) {
        super(xType, yType);
        zValues = SciListFactory.create(zType, xSize * ySize);
    }

    @Override
    protected List<ISciList<TY>> yLists() {
        return Collections.emptyList();
    }
}
