/*
 * Base point marker that holds a size, fill and stroke styles, and a link to the renderable series
 * that draws it. attachTo finds the series in a service container, and detach clears it.
 * invalidateElement forwards to that series, so redraw requests from a marker that is not attached
 * are dropped. Size setters call onSizeChanged, which by default invalidates.
 */
package com.ixvevio.charting.visuals.pointmarkers;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.InvalidatableElementCallback;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

public abstract class BasePointMarker implements IPointMarker {
    private IRenderableSeries renderableSeries;
    private int width;
    private int height;

    /**
     * Created with this marker and given to both style properties, so setting a style reports back
     * through this marker.
     */
    private final InvalidatableElementCallback invalidatableCallback = new InvalidatableElementCallback(this);

    protected final SmartProperty<BrushStyle> fillStyleProperty = new NotifiableSmartProperty<BrushStyle>(invalidatableCallback, new SolidBrushStyle(0xFFFFFFFF));
    protected final SmartProperty<PenStyle> strokeStyleProperty = new NotifiableSmartProperty<PenStyle>(invalidatableCallback, new SolidPenStyle(0xFF000000, true, 1f, null));

    @Override
    public final BrushStyle getFillStyle() {
        return fillStyleProperty.getValue();
    }

    @Override
    public final int getHeight() {
        return height;
    }

    @Override
    public final IRenderableSeries getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final PenStyle getStrokeStyle() {
        return strokeStyleProperty.getValue();
    }

    @Override
    public final int getWidth() {
        return width;
    }

    @Override
    public final boolean isAttached() {
        return renderableSeries != null;
    }

    /**
     * Overrides that do not call this stop size changes from requesting a redraw.
     */
    protected void onSizeChanged(int w, int h) {
        invalidateElement();
    }

    @Override
    public void onRenderSurfaceChanged() {

    }

    @Override
    public final void setFillStyle(BrushStyle fillStyle) {
        fillStyleProperty.setStrongValue(fillStyle);
    }

    @Override
    public final void setStrokeStyle(PenStyle strokeStyle) {
        strokeStyleProperty.setStrongValue(strokeStyle);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        // The series comes from the container rather than from the caller, so attaching twice to a
        // container holding the same series changes nothing.
        final IRenderableSeries renderableSeries = services.getService(IRenderableSeries.class);

        if (this.renderableSeries == renderableSeries) return;
        this.renderableSeries = renderableSeries;
    }

    @Override
    public void invalidateElement() {
        if (renderableSeries != null) renderableSeries.invalidateElement();
    }

    @Override
    public void setHeight(int height) {
        if (this.height == height) return;

        this.height = height;
        onSizeChanged(width, height);
    }

    @Override
    public final void setWidth(int width) {
        if (this.width == width) return;

        this.width = width;
        onSizeChanged(width, height);
    }

    @Override
    public void setSize(int width, int height) {
        // Changing both sides here gives one onSizeChanged call; for example, going from 10x5 to
        // 8x8 through setWidth then setHeight gives two calls.
        if (this.width == width && this.height == height) return;

        this.width = width;
        this.height = height;
        onSizeChanged(width, height);
    }

    @Override
    public void detach() {
        renderableSeries = null;
    }
}
