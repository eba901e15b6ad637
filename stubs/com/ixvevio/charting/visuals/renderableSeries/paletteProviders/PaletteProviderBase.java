// Stand-in for the charting library's PaletteProviderBase: knows the series it colors once
// attached to it.
package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;

public abstract class PaletteProviderBase<T extends IRenderableSeries> implements IAttachable {
    private final Class<T> renderableSeriesType;
    private T renderableSeries;

    protected PaletteProviderBase(Class<T> renderableSeriesType) {
        this.renderableSeriesType = renderableSeriesType;
    }

    public final T getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        renderableSeries = renderableSeriesType.cast(services.getService(IRenderableSeries.class));
    }

    @Override
    public void detach() {
        renderableSeries = null;
    }

    @Override
    public final boolean isAttached() {
        return renderableSeries != null;
    }
}
