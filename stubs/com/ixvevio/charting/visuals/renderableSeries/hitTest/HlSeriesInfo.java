// Stand-in for the charting library's HlSeriesInfo.
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;

public abstract class HlSeriesInfo<T extends XyRenderableSeriesBase> extends XySeriesInfo<T> {
    public Comparable<?> highValue;
    public Comparable<?> lowValue;

    protected HlSeriesInfo(T renderableSeries) {
        super(renderableSeries);
    }

    @Override
    public void clear() {
        super.clear();
        highValue = null;
        lowValue = null;
    }
}
