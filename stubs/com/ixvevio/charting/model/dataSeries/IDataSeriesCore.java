// Stand-in for the charting library's IDataSeriesCore.
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.utility.IReadWriteLock;

public interface IDataSeriesCore {
    int getCount();

    boolean getHasValues();

    String getSeriesName();

    void setSeriesName(String seriesName);

    IReadWriteLock getLock();

    void addObserver(IDataSeriesObserver observer);

    void removeObserver(IDataSeriesObserver observer);

    void clear();

    void clear(boolean reuseLists);
}
