// Stand-in for the charting library's RenderPassDataTransformationBase: works on the render pass
// data of the series it is attached to.
package com.ixvevio.charting.visuals.renderableSeries.transformation;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;

public abstract class RenderPassDataTransformationBase<T extends ISeriesRenderPassData> implements IAttachable {
    private final Class<T> renderPassDataType;
    protected T renderPassData;

    protected RenderPassDataTransformationBase(Class<T> renderPassDataType) {
        this.renderPassDataType = renderPassDataType;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        renderPassData = renderPassDataType.cast(services.getService(IRenderableSeries.class).getCurrentRenderPassData());
        saveOriginalData();
    }

    @Override
    public void detach() {
        discardTransformation();
        renderPassData = null;
    }

    @Override
    public final boolean isAttached() {
        return renderPassData != null;
    }

    public final void onRenderPassDataChanged() {
        if (shouldUpdateOnRenderPassDataChanged()) {
            saveOriginalData();
            onInternalRenderPassDataChanged();
        }
    }

    protected boolean shouldUpdateOnRenderPassDataChanged() {
        return isAttached();
    }

    protected abstract void saveOriginalData();

    protected abstract void applyTransformation();

    protected abstract void discardTransformation();

    protected abstract void onInternalRenderPassDataChanged();
}
