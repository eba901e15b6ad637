// Stand-in for the charting library's TooltipBehavior3D: hit-tests the series under the touch
// point and updates their tooltips.
package com.ixvevio.charting3d.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting3d.modifiers.IChartModifier3D;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.renderableSeries.IRenderableSeries3D;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.HitTestInfo3D;
import com.ixvevio.charting3d.visuals.renderableSeries.tooltips.ISeriesTooltip3D;
import com.ixvevio.core.IServiceContainer;

public class TooltipBehavior3D<T extends IChartModifier3D> extends TooltipBehaviorBase3D<T> {
    protected final PointF lastUpdatePoint = new PointF(Float.NaN, Float.NaN);
    protected final int tooltipsContainerLayoutId;
    protected IIxveVioSurface3D parentSurface;
    protected IServiceContainer services;
    private final HitTestInfo3D hitTestInfo = new HitTestInfo3D();

    public TooltipBehavior3D(Class<T> modifierType, int tooltipsContainerLayoutId) {
        super(modifierType);
        this.tooltipsContainerLayoutId = tooltipsContainerLayoutId;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        this.services = services;
        parentSurface = services.getService(IIxveVioSurface3D.class);
        setObservableSeries(parentSurface.getRenderableSeries());
    }

    @Override
    public void detach() {
        setObservableSeries(null);
        parentSurface = null;
        services = null;
        super.detach();
    }

    @Override
    protected void onObservableSeriesDrasticallyChanged() {
    }

    @Override
    public void clear() {
        lastUpdatePoint.set(Float.NaN, Float.NaN);
    }

    @Override
    public void onBeginUpdate(PointF point, boolean isModifierTouch) {
        onUpdate(point, isModifierTouch);
    }

    @Override
    public void onUpdate(PointF point, boolean isModifierTouch) {
        lastUpdatePoint.set(point);
        if (getObservableSeries() == null) return;
        for (IRenderableSeries3D series : getObservableSeries()) {
            if (isSeriesValid(series)) tryUpdateTooltip(func(series), point.x, point.y);
        }
    }

    @Override
    public void onEndUpdate(PointF point, boolean isModifierTouch) {
        clear();
    }

    public boolean tryUpdateTooltip(ISeriesTooltip3D tooltip, float x, float y) {
        if (tooltip == null) return false;
        hitTestInfo.clear();
        tooltip.getRenderableSeries().hitTest(hitTestInfo, x, y);
        return isHitPointValid(hitTestInfo) && tooltip.update(hitTestInfo);
    }
}
