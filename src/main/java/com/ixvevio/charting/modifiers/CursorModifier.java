/*
 * Draws a crosshair and tooltips at the touch point. The base class runs the tooltip and
 * axis-label behaviours; this class adds a crosshair behaviour that is attached, themed, cleared
 * and detached with the modifier and gets the same press, move and release points. A one-finger
 * touch is shifted away from the finger by the offset, the custom offset and the marker placement;
 * a two-finger touch uses the midpoint. The point is then translated into modifier-surface
 * coordinates. Slave events move the point down by the modifier surface height before the
 * crosshair sees it.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;
import android.graphics.PointF;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.CursorCrosshairDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.CursorTooltipBehavior;
import com.ixvevio.charting.modifiers.behaviors.DrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class CursorModifier extends TooltipModifierWithAxisLabelsBase {
    /**
     * Distance handed with the display-metrics transformer to ShiftTooltipHelper.shiftPoint;
     * defaults to 50.
     */
    private float offset;
    private PointF customPointOffset = null;
    private Placement markerPlacement;
    private final Paint crosshairPaint = new Paint();
    /**
     * Receives every touch phase after the base class; master events pass true and slave events
     * false.
     */
    private final DrawableBehavior<?> crosshairBehavior;
    private TooltipPosition tooltipPosition;

    public CursorModifier() {
        this(R.layout.ixvevio_default_cursor_modifier_tooltip_container);
    }

    public CursorModifier(int layoutId) {
        this(new CursorTooltipBehavior<CursorModifier>(CursorModifier.class, layoutId),
                new AxisTooltipsBehavior<CursorModifier>(CursorModifier.class),
                new CursorCrosshairDrawableBehavior<CursorModifier>(CursorModifier.class));
    }

    protected CursorModifier(CursorTooltipBehavior<?> tooltipBehavior,
                             AxisTooltipsBehaviorBase<?> axisTooltipsBehavior,
                             CursorCrosshairDrawableBehavior<?> crosshairDrawableBehavior) {
        super(tooltipBehavior, axisTooltipsBehavior);

        offset = 50.0f;
        markerPlacement = Placement.Top;
        tooltipPosition = TooltipPosition.TopRight;
        crosshairBehavior = crosshairDrawableBehavior;
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        // The crosshair paint takes the theme's cursor line style.
        themeProvider.getCursorLineStyle().initPaint(this.crosshairPaint);
        crosshairBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(final IServiceContainer services) {
        super.attachTo(services);

        // The behaviour is attached after the modifier's own services are attached.
        ModifierBehavior.attachTo(crosshairBehavior, this, true);
    }

    @Override
    public void detach() {
        // Teardown runs in reverse: the behaviour detaches before the modifier does.
        crosshairBehavior.detach();

        super.detach();
    }

    @Override
    protected void clearAll() {
        super.clearAll();

        crosshairBehavior.clear();
    }

    @Override
    protected boolean updateCurrentPoint(PointF currentPoint, ModifierTouchEventArgs e) {
        final PointF point;
        // Two pointers use their midpoint without shifting; otherwise the primary pointer is
        // shifted.
        if (e.e.getPointerCount() == 2) {
            point = ShiftTooltipHelper.getMidpoint(e.e.getX(0), e.e.getY(0), e.e.getX(1), e.e.getY(1));
        }
        else {
            point = new PointF(e.e.getX(), e.e.getY());

            ShiftTooltipHelper.shiftPoint(point, getServices().getService(IDisplayMetricsTransformer.class), customPointOffset, markerPlacement, offset);
        }
        currentPoint.set(point.x, point.y);

        IHitTestable modifierSurface = getModifierSurface();
        if (modifierSurface == null) {
            // getModifierSurface returns null when detached, so touch updates require an attached
            // modifier.
            throw new UnsupportedOperationException("ModifierSurface should be not null");
        }
        e.getPointRelativeTo(currentPoint, modifierSurface);

        return modifierSurface.isPointWithinBounds(currentPoint.x, currentPoint.y);
    }

    @Override
    protected void handleMasterTouchDownEvent(final PointF currentPoint) {
        super.handleMasterTouchDownEvent(currentPoint);

        crosshairBehavior.onBeginUpdate(currentPoint, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(final PointF currentPoint) {
        super.handleMasterTouchMoveEvent(currentPoint);

        crosshairBehavior.onUpdate(currentPoint, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(final PointF currentPoint) {
        super.handleMasterTouchUpEvent(currentPoint);

        crosshairBehavior.onEndUpdate(currentPoint, true);
    }

    @Override
    protected void handleSlaveTouchDownEvent(final PointF currentPoint) {
        super.handleSlaveTouchDownEvent(currentPoint);

        // The point is changed in place after the base call, so the base handler sees it
        // unshifted. Example: with a surface height of 400, (120, 30) becomes (120, 430).
        currentPoint.offset(0, getModifierSurface().getHeight());
        crosshairBehavior.onBeginUpdate(currentPoint, false);
    }

    @Override
    protected void handleSlaveTouchMoveEvent(final PointF currentPoint) {
        super.handleSlaveTouchMoveEvent(currentPoint);

        currentPoint.offset(0, getModifierSurface().getHeight());
        crosshairBehavior.onUpdate(currentPoint, false);
    }

    @Override
    protected void handleSlaveTouchUpEvent(final PointF currentPoint) {
        super.handleSlaveTouchUpEvent(currentPoint);

        currentPoint.offset(0, getModifierSurface().getHeight());
        crosshairBehavior.onEndUpdate(currentPoint, false);
    }

    public final Paint getCrosshairPaint() {
        return crosshairPaint;
    }

    public final PointF getCustomPointOffset() {
        return customPointOffset;
    }

    public final Placement getMarkerPlacement() {
        return markerPlacement;
    }

    public final float getOffset() {
        return offset;
    }

    public final TooltipPosition getTooltipPosition() {
        return tooltipPosition;
    }

    public final void setCustomPointOffset(PointF customPointOffset) {
        this.customPointOffset = customPointOffset;
    }

    public void setMarkerPlacement(Placement markerPlacement) {
        this.markerPlacement = markerPlacement;
    }

    public final void setOffset(float offset) {
        this.offset = offset;
    }

    public final void setTooltipPosition(TooltipPosition position) {
        this.tooltipPosition = position;
    }
}
