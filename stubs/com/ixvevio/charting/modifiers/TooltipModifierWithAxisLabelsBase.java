// Stand-in for the charting library's TooltipModifierWithAxisLabelsBase: passes the touch point to
// its tooltip and axis-label behaviors.
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class TooltipModifierWithAxisLabelsBase extends ChartModifierBase {
    protected final IIxveVioSurface getParentSurface() {
        return isAttached() ? getServices().getService(IIxveVioSurface.class) : null;
    }

    private final ModifierBehavior<?> tooltipBehavior;
    private final AxisTooltipsBehaviorBase<?> axisTooltipsBehavior;
    private final PointF currentPoint = new PointF();

    protected TooltipModifierWithAxisLabelsBase(ModifierBehavior<?> tooltipBehavior, AxisTooltipsBehaviorBase<?> axisTooltipsBehavior) {
        this.tooltipBehavior = tooltipBehavior;
        this.axisTooltipsBehavior = axisTooltipsBehavior;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        tooltipBehavior.applyThemeProvider(themeProvider);
        axisTooltipsBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        ModifierBehavior.attachTo(tooltipBehavior, this, true);
        ModifierBehavior.attachTo(axisTooltipsBehavior, this, true);
    }

    @Override
    public void detach() {
        tooltipBehavior.detach();
        axisTooltipsBehavior.detach();
        super.detach();
    }

    protected ObservableCollection<IAxis> getYAxesWithOverlays() {
        return getParentSurface() != null ? getParentSurface().getYAxes() : null;
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        if (!getIsEnabled() || !updateCurrentPoint(currentPoint, args)) return;
        switch (args.e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: handleMasterTouchDownEvent(currentPoint); break;
            case MotionEvent.ACTION_MOVE: handleMasterTouchMoveEvent(currentPoint); break;
            case MotionEvent.ACTION_UP: handleMasterTouchUpEvent(currentPoint); clearAll(); break;
            default: break;
        }
    }

    protected void clearAll() {
        tooltipBehavior.clear();
        axisTooltipsBehavior.clear();
    }

    protected boolean updateCurrentPoint(PointF currentPoint, ModifierTouchEventArgs args) {
        if (getModifierSurface() == null) return false;
        args.setEventPointRelativeTo(currentPoint, getModifierSurface());
        return getModifierSurface().isPointWithinBounds(currentPoint.x, currentPoint.y);
    }

    protected void handleMasterTouchDownEvent(PointF point) {
        tooltipBehavior.onBeginUpdate(point, true);
        axisTooltipsBehavior.onBeginUpdate(point, true);
    }

    protected void handleMasterTouchMoveEvent(PointF point) {
        tooltipBehavior.onUpdate(point, true);
        axisTooltipsBehavior.onUpdate(point, true);
    }

    protected void handleMasterTouchUpEvent(PointF point) {
        tooltipBehavior.onEndUpdate(point, true);
        axisTooltipsBehavior.onEndUpdate(point, true);
    }

    protected void handleSlaveTouchDownEvent(PointF point) {
        tooltipBehavior.onBeginUpdate(point, false);
    }

    protected void handleSlaveTouchMoveEvent(PointF point) {
        tooltipBehavior.onUpdate(point, false);
    }

    protected void handleSlaveTouchUpEvent(PointF point) {
        tooltipBehavior.onEndUpdate(point, false);
    }
}
