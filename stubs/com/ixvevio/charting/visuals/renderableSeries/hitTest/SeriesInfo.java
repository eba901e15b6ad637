// Stand-in for the charting library's SeriesInfo: the hit point of a series with its values
// formatted by the series' axes.
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;

public abstract class SeriesInfo<T extends IRenderableSeries> extends SeriesInfoCore {
    public final T renderableSeries;
    public int dataSeriesIndex = -1;

    protected SeriesInfo(T renderableSeries) {
        this.renderableSeries = renderableSeries;
    }

    public final T getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public void clear() {
        super.clear();
        dataSeriesIndex = -1;
    }

    public void update(HitTestInfo hitTestInfo, boolean isHit) {
        this.isHit = isHit;
        dataSeriesIndex = hitTestInfo.dataSeriesIndex;
        seriesName = renderableSeries.getDataSeries() != null ? renderableSeries.getDataSeries().getSeriesName() : null;
        if (renderableSeries instanceof XyRenderableSeriesBase && ((XyRenderableSeriesBase) renderableSeries).getStrokeStyle() != null)
            seriesColor = ((XyRenderableSeriesBase) renderableSeries).getStrokeStyle().getColor();
    }

    protected final CharSequence formatXCursorValue(Comparable value) {
        return format(value, true);
    }

    protected final CharSequence formatYCursorValue(Comparable value) {
        return format(value, false);
    }

    private CharSequence format(Comparable value, boolean isX) {
        final IIxveVioSurface surface = renderableSeries.getServices().getService(IIxveVioSurface.class);
        final IAxis axis = surface == null ? null : isX ? surface.getXAxes().getAxisById(renderableSeries.getXAxisId()) : surface.getYAxes().getAxisById(renderableSeries.getYAxisId());
        return value == null ? null : axis != null ? axis.formatCursorText(value) : value.toString();
    }
}
