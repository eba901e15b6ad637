// Stand-in for the charting library's FastErrorBarsRenderableSeries.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;

public class FastErrorBarsRenderableSeries extends XyRenderableSeriesBase {
    public FastErrorBarsRenderableSeries() {
        super(new ErrorBarsRenderPassData());
    }
}
