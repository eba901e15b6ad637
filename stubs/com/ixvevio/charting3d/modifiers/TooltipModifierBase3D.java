// Stand-in for the charting library's TooltipModifierBase3D: passes the touch point to its tooltip
// behavior.
package com.ixvevio.charting3d.modifiers;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class TooltipModifierBase3D extends MasterSlaveTouchModifierBase3D {
    private final ModifierBehavior<?> tooltipBehavior;
    private final PointF currentPoint = new PointF();

    protected TooltipModifierBase3D(ModifierBehavior<?> tooltipBehavior) {
        this.tooltipBehavior = tooltipBehavior;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);
        tooltipBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        ModifierBehavior.attachTo(tooltipBehavior, this, true);
    }

    @Override
    public void detach() {
        tooltipBehavior.detach();
        super.detach();
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        if (!getIsEnabled() || !checkPointerCounter(args.e, executeOnPointerCount) || !updateCurrentPoint(currentPoint, args)) return;
        switch (args.e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: handleMasterTouchDownEvent(currentPoint); break;
            case MotionEvent.ACTION_MOVE: handleMasterTouchMoveEvent(currentPoint); break;
            case MotionEvent.ACTION_UP: handleMasterTouchUpEvent(currentPoint); clearAll(); break;
            default: break;
        }
    }

    protected void clearAll() {
        tooltipBehavior.clear();
    }

    protected abstract boolean updateCurrentPoint(PointF point, ModifierTouchEventArgs args);

    protected void handleMasterTouchDownEvent(PointF point) {
        tooltipBehavior.onBeginUpdate(point, true);
    }

    protected void handleMasterTouchMoveEvent(PointF point) {
        tooltipBehavior.onUpdate(point, true);
    }

    protected void handleMasterTouchUpEvent(PointF point) {
        tooltipBehavior.onEndUpdate(point, true);
    }
}
