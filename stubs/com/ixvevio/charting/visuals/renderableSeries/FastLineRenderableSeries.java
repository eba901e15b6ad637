// Stand-in for the charting library's FastLineRenderableSeries.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;

public class FastLineRenderableSeries extends XyRenderableSeriesBase {
    public FastLineRenderableSeries() {
        super(new LineRenderPassData());
    }
}
