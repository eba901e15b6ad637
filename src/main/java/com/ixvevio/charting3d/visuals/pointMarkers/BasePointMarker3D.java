/*
 * Holds the fill color, size and marker type of a 3D point marker, and passes property changes on
 * to the series it is attached to. Fill and size are notifiable properties that share one callback
 * built around this marker, so changing either one reaches this marker's invalidateElement, which
 * asks the attached series to redraw. attachTo finds the series by looking up IRenderableSeries3D
 * in the given service container. detach clears that reference, so changes made while detached
 * request no redraw.
 */
package com.ixvevio.charting3d.visuals.pointMarkers;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting3d.visuals.renderableSeries.IRenderableSeries3D;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.DisposableBase;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.InvalidatableElementCallback;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.NotifiableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;

public abstract class BasePointMarker3D extends DisposableBase implements IAttachable, IInvalidatableElement {

    /**
     * Shared by both notifiable properties, so fill and size changes reach this marker through the
     * same path.
     */
    private final InvalidatableElementCallback invalidateCallback = new InvalidatableElementCallback(this);

    /**
     * Read by BaseSceneEntity.beginPoints to choose which points mesh to build. It is fixed at
     * construction.
     */
    public final MarkerType markerType;

    /**
     * The default fill has all 32 bits set, which as an ARGB color is opaque white.
     */
    protected final SmartPropertyInteger fillProperty = new NotifiableSmartPropertyInteger(invalidateCallback, 0xffffFFFF);
    protected final SmartPropertyFloat sizeProperty = new NotifiableSmartPropertyFloat(invalidateCallback, 1.0f);

    private IRenderableSeries3D renderableSeries;

    protected BasePointMarker3D(MarkerType markerType) {
        this.markerType = markerType;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        final IRenderableSeries3D renderableSeries = services.getService(IRenderableSeries3D.class);

        // Attaching again to the same series does nothing. A different result, including null,
        // replaces the stored series, and a null result leaves isAttached false.
        if (this.renderableSeries == renderableSeries) {
            return;
        }

        this.renderableSeries = renderableSeries;
    }

    @Override
    public final boolean isAttached() {
        return renderableSeries != null;
    }

    public final int getFill() {
        return fillProperty.getValue();
    }

    public final float getSize() {
        return sizeProperty.getValue();
    }

    public final void setFill(final int value) {
        fillProperty.setStrongValue(value);
    }

    public final void setSize(final float value) {
        sizeProperty.setStrongValue(value);
    }

    @Override
    public void invalidateElement() {
        // Reading the field into a local means a detach running between the null check and the
        // call cannot cause a null dereference.
        final IRenderableSeriesCore renderableSeries = this.renderableSeries;
        if (renderableSeries != null) {
            renderableSeries.invalidateElement();
        }
    }

    @Override
    public void detach() {
        renderableSeries = null;
    }

    @Override
    public void dispose() {
        // do nothing
    }
}
