// Stand-in for the charting library's BaseBandRenderableSeries.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;
import com.ixvevio.drawing.common.PenStyle;

public abstract class BaseBandRenderableSeries extends XyRenderableSeriesBase {
    private PenStyle strokeY1Style;

    protected BaseBandRenderableSeries() {
        super(new XyyRenderPassData());
    }

    public final PenStyle getStrokeY1Style() {
        return strokeY1Style;
    }
}
