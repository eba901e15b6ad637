// Stand-in for the charting library's RenderableSeriesCore: visibility, opacity and the series'
// own service container.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.core.AttachableServiceContainer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.framework.InvalidatableElementCallback;
import com.ixvevio.core.framework.NotifiableSmartPropertyBoolean;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyBoolean;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.UpdateSuspender;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RenderableSeriesCore implements IRenderableSeriesCore {
    protected final AttachableServiceContainer services = new AttachableServiceContainer();
    protected final InvalidatableElementCallback invalidateElementCallback = new InvalidatableElementCallback(this);
    protected final SmartPropertyBoolean isVisibleProperty = new NotifiableSmartPropertyBoolean(new IPropertyChangeListener() {
        @Override
        public void onPropertyChanged() {
            for (RenderableSeriesChangeListener listener : new ArrayList<>(isVisibleChangeListeners))
                listener.onRenderableSeriesChanged(RenderableSeriesCore.this);
            invalidateElement();
        }
    }, true);
    protected final SmartPropertyBoolean isSelectedProperty = new NotifiableSmartPropertyBoolean(invalidateElementCallback, false);
    private final List<RenderableSeriesChangeListener> isVisibleChangeListeners = new ArrayList<>();
    private final AtomicInteger updateSuspenderCount = new AtomicInteger();
    protected final SmartPropertyFloat opacityProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 1f);

    @Override
    public void attachTo(IServiceContainer services) {
        this.services.attachTo(services);
    }

    @Override
    public void detach() {
        services.detach();
    }

    @Override
    public final boolean isAttached() {
        return services.isAttached();
    }

    @Override
    public final IServiceContainer getServices() {
        return services;
    }

    @Override
    public final boolean getIsVisible() {
        return isVisibleProperty.getValue();
    }

    @Override
    public final void setIsVisible(boolean isVisible) {
        isVisibleProperty.setStrongValue(isVisible);
    }

    @Override
    public final boolean getIsSelected() {
        return isSelectedProperty.getValue();
    }

    @Override
    public final void setIsSelected(boolean isSelected) {
        isSelectedProperty.setStrongValue(isSelected);
    }

    @Override
    public final void addIsVisibleChangeListener(RenderableSeriesChangeListener listener) {
        isVisibleChangeListeners.add(listener);
    }

    @Override
    public final void removeIsVisibleChangeListener(RenderableSeriesChangeListener listener) {
        isVisibleChangeListeners.remove(listener);
    }

    @Override
    public final boolean getIsSuspended() {
        return UpdateSuspender.getIsSuspended(this);
    }

    @Override
    public final IUpdateSuspender suspendUpdates() {
        return new UpdateSuspender(this);
    }

    @Override
    public void resumeUpdates(IUpdateSuspender suspender) {
        invalidateElement();
    }

    @Override
    public final void decrementSuspend() {
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspenderCount;
    }

    @Override
    public final float getOpacity() {
        return opacityProperty.getValue();
    }

    @Override
    public final void setOpacity(float opacity) {
        opacityProperty.setStrongValue(opacity);
    }
}
