// Stand-in for the charting library's StackedSeriesInfo.
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;

import java.util.List;

public class StackedSeriesInfo extends SeriesInfo<IStackedRenderableSeries> {
    public final List<IStackedRenderableSeries> stackedSeries;

    public StackedSeriesInfo(IStackedRenderableSeries renderableSeries, List<IStackedRenderableSeries> stackedSeries) {
        super(renderableSeries);
        this.stackedSeries = stackedSeries;
    }
}
