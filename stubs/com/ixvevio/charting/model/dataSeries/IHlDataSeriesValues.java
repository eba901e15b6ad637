// Stand-in for the charting library's IHlDataSeriesValues.
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

public interface IHlDataSeriesValues<TX extends Comparable<TX>, TY extends Comparable<TY>> extends IXyDataSeriesValues<TX, TY> {
    ISciList<TY> getHighValues();

    ISciList<TY> getLowValues();
}
