/*
 * A 3D tooltip modifier that pairs a tooltip behaviour with a cross-marker drawing behaviour and
 * holds the crosshair and marker settings those behaviours read. On touch down it asks the
 * selection pass manager to enable a pass, forwards down, move and up to the base and to the cross
 * drawable, and disables the pass on touch up and on detach. updateCurrentPoint maps a touch to a
 * point on the modifier surface. The selection pass manager is fetched in attachTo, so the touch
 * handlers and detach rely on attachTo having run.
 */
package com.ixvevio.charting3d.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.R;
import com.ixvevio.charting.modifiers.Placement;
import com.ixvevio.charting.modifiers.ShiftTooltipHelper;
import com.ixvevio.charting.modifiers.behaviors.CrossDrawableBehavior;
import com.ixvevio.charting.modifiers.behaviors.ModifierBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.utility.IDisplayMetricsTransformer;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting3d.modifiers.behaviors.TooltipBehaviorWithCrosshairBehavior3D;
import com.ixvevio.charting3d.utility.ISelectionPassManager;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;

public class TooltipModifier3D extends TooltipModifierBase3D {
    private ISelectionPassManager selectionPassManager;

    /**
     * Distance given to ShiftTooltipHelper.shiftPoint, together with customPointOffset and
     * markerPlacement, to move single-finger touch points.
     */
    private float offset = 50;
    private PointF customPointOffset = null;
    private Placement markerPlacement = Placement.Top;

    private boolean showAxisLabels;
    private CrosshairMode crosshairMode = CrosshairMode.None;
    private ProjectionMode projectionMode = ProjectionMode.Crosshair;
    private int crosshairPlanesFill;
    private int lineProjectionMode;
    /**
     * Default crosshair stroke is opaque white, anti-aliased, thickness 2. applyThemeProvider
     * replaces it with the theme's cursor line style.
     */
    private SolidPenStyle crosshairStrokeStyle = new SolidPenStyle(0xFFFFFFFF, true, 2.f, null);

    private final CrossDrawableBehavior<?> crossDrawableBehavior;

    /**
     * Chains down to a cross drawable keyed to this class, the default tooltip container layout,
     * and a crosshair tooltip behaviour built from that layout.
     */
    public TooltipModifier3D() {
        this(new CrossDrawableBehavior<>(TooltipModifier3D.class));
    }

    public TooltipModifier3D(CrossDrawableBehavior<?> crossDrawableBehavior) {
        this(crossDrawableBehavior, R.layout.ixvevio_default_tooltip_modifier_tooltip_container);
    }

    public TooltipModifier3D(CrossDrawableBehavior<?> crossDrawableBehavior, int tooltipContainerLayoutId) {
        this(new TooltipBehaviorWithCrosshairBehavior3D(tooltipContainerLayoutId), crossDrawableBehavior);
    }

    /**
     * The tooltip behaviour goes to the base class. The cross drawable is kept here and attached
     * separately in attachTo.
     */
    public TooltipModifier3D(TooltipBehaviorWithCrosshairBehavior3D tooltipsBehavior, CrossDrawableBehavior<?> crossDrawableBehavior) {
        super(tooltipsBehavior);
        this.crossDrawableBehavior = crossDrawableBehavior;
    }

    public final CrosshairMode getCrosshairMode() {
        return crosshairMode;
    }

    public final int getCrosshairPlanesFill() {
        return crosshairPlanesFill;
    }

    public final SolidPenStyle getCrosshairStrokeStyle() {
        return crosshairStrokeStyle;
    }

    public PointF getCustomPointOffset() {
        return customPointOffset;
    }

    public final int getLineProjectionMode() {
        return lineProjectionMode;
    }

    public Placement getMarkerPlacement() {
        return markerPlacement;
    }

    public float getOffset() {
        return offset;
    }

    public final ProjectionMode getProjectionMode() {
        return projectionMode;
    }

    public final boolean getShowAxisLabels() {
        return showAxisLabels;
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        super.applyThemeProvider(themeProvider);

        final PenStyle cursorLine = themeProvider.getCursorLineStyle();
        // Rebuilds the crosshair stroke from the theme's cursor line, so a style set with
        // setCrosshairStrokeStyle before theming is replaced.
        crosshairStrokeStyle = new SolidPenStyle(cursorLine.getColor(), cursorLine.antiAliasing, cursorLine.thickness, null);
        // The theme's cross-pointer line style initialises the paint the cross drawable uses for
        // its point marker.
        themeProvider.getCrossPointerLineStyle().initPaint(crossDrawableBehavior.tooltipPointMarkerPaint);
        crossDrawableBehavior.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        selectionPassManager = services.getService(ISelectionPassManager.class);

        ModifierBehavior.attachTo(crossDrawableBehavior, this, true);
    }

    @Override
    protected void clearAll() {
        super.clearAll();
        crossDrawableBehavior.clear();
    }

    @Override
    public void detach() {
        // Teardown runs in this order: the cross drawable, then the selection pass is disabled and
        // the manager released, then the base detach.
        crossDrawableBehavior.detach();

        selectionPassManager.tryDisableSelectionPassFor(this);
        selectionPassManager = null;

        super.detach();
    }

    @Override
    protected void handleMasterTouchDownEvent(PointF args) {
        // The selection pass is enabled before the base and the cross drawable handle the down
        // event. Its matching disable runs in handleMasterTouchUpEvent, after both have handled
        // the up event.
        selectionPassManager.tryEnableSelectionPassFor(this);
        super.handleMasterTouchDownEvent(args);
        crossDrawableBehavior.onBeginUpdate(args, true);
    }

    @Override
    protected void handleMasterTouchMoveEvent(final PointF args) {
        super.handleMasterTouchMoveEvent(args);
        crossDrawableBehavior.onUpdate(args, true);
    }

    @Override
    protected void handleMasterTouchUpEvent(final PointF args) {
        super.handleMasterTouchUpEvent(args);
        crossDrawableBehavior.onEndUpdate(args, true);
        selectionPassManager.tryDisableSelectionPassFor(this);
    }

    @Override
    protected boolean updateCurrentPoint(PointF outPoint, ModifierTouchEventArgs args) {
        final PointF midpoint;
        // With two fingers the tooltip follows their midpoint unshifted. Otherwise the first
        // pointer's position is shifted by the offset, placement and custom offset so the marker
        // can sit away from the finger.
        if (args.e.getPointerCount() == 2) {
            midpoint = ShiftTooltipHelper.getMidpoint(args.e.getX(0), args.e.getY(0), args.e.getX(1), args.e.getY(1));
        } else {
            midpoint = new PointF(args.e.getX(), args.e.getY());

            final IDisplayMetricsTransformer metrics = getServices().getService(IDisplayMetricsTransformer.class);
            ShiftTooltipHelper.shiftPoint(midpoint, metrics, customPointOffset, markerPlacement, offset);
        }

        final IChartModifierSurface parentSurface = getModifierSurface();
        if (parentSurface == null) {
            // A modifier surface is required to convert the point into surface coordinates.
            throw new UnsupportedOperationException("ModifierSurface should be not null");
        }

        outPoint.set(midpoint.x, midpoint.y);
        // Converts outPoint in place from touch coordinates to coordinates relative to the
        // modifier surface.
        args.getPointRelativeTo(outPoint, parentSurface);

        // outPoint is written even when the point falls outside the surface; only the return value
        // reports whether it is inside.
        return parentSurface.isPointWithinBounds(outPoint.x, outPoint.y);
    }

    /**
     * Crosshair mode is read when the crosshair tooltip behaviour creates its scene entity in
     * attachTo, so a change made after attaching does not change that entity.
     */
    public final void setCrosshairMode(CrosshairMode value) {
        if (crosshairMode == value) return;
        crosshairMode = value;
    }

    public final void setCrosshairPlanesFill(int value) {
        if (crosshairPlanesFill == value) return;
        crosshairPlanesFill = value;
    }

    public final void setCrosshairStrokeStyle(SolidPenStyle value) {
        if (crosshairStrokeStyle == value) return;
        crosshairStrokeStyle = value;
    }

    public void setCustomPointOffset(PointF customPointOffset) {
        this.customPointOffset = customPointOffset;
    }

    public final void setLineProjectionMode(int value) {
        if (lineProjectionMode == value) return;
        lineProjectionMode = value;
    }

    public void setMarkerPlacement(Placement markerPlacement) {
        this.markerPlacement = markerPlacement;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public final void setProjectionMode(ProjectionMode value) {
        if (projectionMode == value) return;
        projectionMode = value;
    }

    public final void setShowAxisLabels(boolean value) {
        if (showAxisLabels == value) return;
        showAxisLabels = value;
    }
}
