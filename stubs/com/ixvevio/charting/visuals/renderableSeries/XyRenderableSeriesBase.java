// Stand-in for the charting library's XyRenderableSeriesBase: binds a data series to the surface
// axes and fills its render pass data (values and pixel coordinates); nothing is drawn.
package com.ixvevio.charting.visuals.renderableSeries;

import android.content.Context;

import com.ixvevio.charting.model.dataSeries.IDataSeries;
import com.ixvevio.charting.model.dataSeries.IXyDataSeriesValues;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.AxisCore;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.paletteProviders.IStrokePaletteProvider;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.drawing.common.PenStyle;

public abstract class XyRenderableSeriesBase extends RenderableSeriesCore implements IRenderableSeries {
    private final XyRenderPassData renderPassData;
    private IIxveVioSurface parentSurface;
    private IDataSeries dataSeries;
    private String xAxisId = AxisCore.DEFAULT_AXIS_ID, yAxisId = AxisCore.DEFAULT_AXIS_ID;
    private PenStyle strokeStyle;
    private IStrokePaletteProvider paletteProvider;

    protected XyRenderableSeriesBase(XyRenderPassData renderPassData) {
        this.renderPassData = renderPassData;
        services.registerService(IRenderableSeries.class, this);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        parentSurface = services.getService(IIxveVioSurface.class);
        AttachableHelper.tryAttachTo(this, paletteProvider);
    }

    @Override
    public void detach() {
        AttachableHelper.tryDetachFrom(this, paletteProvider);
        parentSurface = null;
        super.detach();
    }

    @Override
    public final Context getContext() {
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
    }

    @Override
    public final void invalidateElement() {
        if (parentSurface != null) parentSurface.invalidateElement();
    }

    @Override
    public final IDataSeries getDataSeries() {
        return dataSeries;
    }

    @Override
    public final void setDataSeries(IDataSeries dataSeries) {
        this.dataSeries = dataSeries;
        invalidateElement();
    }

    @Override
    public final String getXAxisId() {
        return xAxisId;
    }

    @Override
    public final void setXAxisId(String xAxisId) {
        this.xAxisId = xAxisId;
        invalidateElement();
    }

    @Override
    public final String getYAxisId() {
        return yAxisId;
    }

    @Override
    public final void setYAxisId(String yAxisId) {
        this.yAxisId = yAxisId;
        invalidateElement();
    }

    public final PenStyle getStrokeStyle() {
        return strokeStyle;
    }

    public final void setStrokeStyle(PenStyle strokeStyle) {
        this.strokeStyle = strokeStyle;
        invalidateElement();
    }

    public final IStrokePaletteProvider getPaletteProvider() {
        return paletteProvider;
    }

    public final void setPaletteProvider(IStrokePaletteProvider paletteProvider) {
        AttachableHelper.tryDetachFrom(this, this.paletteProvider);
        this.paletteProvider = paletteProvider;
        if (isAttached()) AttachableHelper.tryAttachTo(this, paletteProvider);
        invalidateElement();
    }

    @Override
    public final XyRenderPassData getCurrentRenderPassData() {
        return renderPassData;
    }

    @Override
    public final void updateRenderPassData() {
        final IIxveVioSurface surface = parentSurface;
        final IDataSeries dataSeries = this.dataSeries;
        if (surface == null || !(dataSeries instanceof IXyDataSeriesValues)) return;
        final IAxis xAxis = surface.getXAxes().getAxisById(xAxisId), yAxis = surface.getYAxes().getAxisById(yAxisId);
        if (xAxis == null || yAxis == null || xAxis.getCurrentCoordinateCalculator() == null || yAxis.getCurrentCoordinateCalculator() == null)
            return;
        final int count = dataSeries.getCount();
        renderPassData.getLock().writeLock();
        try {
            renderPassData.clear();
            dataSeries.getXValues().getDoubleValues(renderPassData.xValues, 0, count);
            ((IXyDataSeriesValues) dataSeries).getYValues().getDoubleValues(renderPassData.yValues, 0, count);
            renderPassData.onBeginDataUpdate(xAxis.getCurrentCoordinateCalculator(), yAxis.getCurrentCoordinateCalculator(), new Size(surface.getWidth(), surface.getHeight()));
            renderPassData.onEndDataUpdate(true, false);
        } finally {
            renderPassData.getLock().writeUnlock();
        }
        if (paletteProvider != null && count > 0) paletteProvider.update();
    }
}
