// Stand-in for the charting library's IRenderableSeries.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;

public interface IRenderableSeries extends IRenderableSeriesCore {
    IDataSeries getDataSeries();

    void setDataSeries(IDataSeries dataSeries);

    String getXAxisId();

    void setXAxisId(String xAxisId);

    String getYAxisId();

    void setYAxisId(String yAxisId);

    ISeriesRenderPassData getCurrentRenderPassData();

    void updateRenderPassData();
}
