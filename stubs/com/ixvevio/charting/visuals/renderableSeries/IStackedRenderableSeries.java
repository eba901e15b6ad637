// Stand-in for the charting library's IStackedRenderableSeries.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.ISeriesInfoProvider;

public interface IStackedRenderableSeries extends IRenderableSeries {
    ISeriesInfoProvider getSeriesInfoProvider();
}
