// Stand-in for the charting library's IXyzDataSeries3D.
package com.ixvevio.charting3d.model.dataSeries.xyz;

import com.ixvevio.charting3d.model.dataSeries.IDataSeries3D;

import com.ixvevio.core.model.IValues;

public interface IXyzDataSeries3D<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends IDataSeries3D<TX, TY, TZ>, IXyzDataSeries3DValues<TX, TY, TZ> {
    void append(TX x, TY y, TZ z);

    void insert(int index, TX x, TY y, TZ z);

    void insertRange(int index, Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TZ> zValues);

    void removeAt(int index);

    void removeRange(int index, int count);

    void updateRangeXAt(int startIndex, Iterable<TX> newValues);

    void updateRangeXyzAt(int startIndex, Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TZ> zValues);

    void updateRangeYAt(int startIndex, Iterable<TY> newValues);

    void updateRangeZAt(int startIndex, Iterable<TZ> newValues);

    void updateXAt(int index, TX value);

    void updateXyzAt(int index, TX x, TY y, TZ z);

    void updateYAt(int index, TY value);

    void updateZAt(int index, TZ value);

    void updateRangeXAt(int startIndex, TX[] newValues);

    void updateRangeYAt(int startIndex, TY[] newValues);

    void updateRangeZAt(int startIndex, TZ[] newValues);

    void append(Iterable<TX> xValues, Iterable<TY> yValues, Iterable<TZ> zValues);

    void insertRange(int index, TX[] xValues, TY[] yValues, TZ[] zValues);

    void updateRangeXyzAt(int startIndex, TX[] xValues, TY[] yValues, TZ[] zValues);

    void updateRangeXAt(int startIndex, IValues<TX> newValues);

    void updateRangeYAt(int startIndex, IValues<TY> newValues);

    void updateRangeZAt(int startIndex, IValues<TZ> newValues);

    void append(TX[] xValues, TY[] yValues, TZ[] zValues);

    void insertRange(int index, IValues<TX> xValues, IValues<TY> yValues, IValues<TZ> zValues);

    void updateRangeXyzAt(int startIndex, IValues<TX> xValues, IValues<TY> yValues, IValues<TZ> zValues);

    void append(IValues<TX> xValues, IValues<TY> yValues, IValues<TZ> zValues);
}
