// Stand-in for the charting library's IDataSeriesObserver.
package com.ixvevio.charting.model.dataSeries;

public interface IDataSeriesObserver {
    void onDataSeriesChanged(IDataSeriesCore dataSeries, int updateFlags);
}
