/*
 * Lets a drag on an axis scale or pan that axis. On press, hitTestAxes searches the subclass's
 * applicable axes for one whose bounds, widened to at least minTouchArea across the axis, contain
 * the touch. It records that axis and which half was hit. Scroll events then turn the drag
 * distance along the axis into a scale or a pan through the subclass hooks, with the axis's
 * updates suspended. Release and cancel clear the active axis, so later scrolls are ignored. A
 * touch outside this surface is hit-tested by a master modifier in the same ModifierGroup.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.utility.PointUtil;

import java.util.Objects;

public abstract class AxisDragModifierBase extends GestureModifierBase {

    public static enum AxisDragMode {
        Scale,
        Pan
    }

    private AxisDragMode dragMode = AxisDragMode.Scale;
    /**
     * Minimum thickness in pixels of the hit area across an axis; at 0, the raw axis bounds are
     * used.
     */
    private float minTouchArea = 0;

    /**
     * Axis chosen by the last successful press; null when no drag is in progress.
     */
    private IAxis activeAxis;
    /**
     * True when the press fell in the right half of a horizontal axis or the lower half of a
     * vertical one.
     */
    private boolean isSecondHalf;

    /**
     * Scratch rectangle, overwritten by every bounds query in hitTestAxes and onScroll.
     */
    private final RectF bounds = new RectF();

    /**
     * The first axis in iteration order whose area contains the point wins, so overlapping axes
     * resolve by list order. On success it sets activeAxis and isSecondHalf as side effects.
     */
    private boolean hitTestAxes(final float x, final float y) {
        for (final IAxis axis : getApplicableAxes()) {

            axis.getBoundsRelativeTo(bounds, getParentSurface());
            boolean isHorizontal = axis.isHorizontalAxis();

            final float boundsHeight = bounds.height();

            // Example: a horizontal axis 20 px high with minTouchArea 48 gives extraHeight 28, so
            // top moves up 14 and bottom is top + 48, growing the area 14 px on each side.
            if (isHorizontal && boundsHeight < minTouchArea) {
                final float extraHeight = minTouchArea - boundsHeight;
                bounds.top -= extraHeight / 2;
                bounds.bottom = bounds.top + minTouchArea;
            }

            final float boundsWidth = bounds.width();

            // Same widening for vertical axes, applied along the width.
            if (!isHorizontal && boundsWidth < minTouchArea) {
                final float extraWidth = minTouchArea - boundsWidth;
                bounds.left -= extraWidth / 2;
                bounds.right = bounds.left + minTouchArea;
            }

            // if we hit test successfully return true and use this axis member
            if (bounds.contains(x, y)) {
                this.activeAxis = axis;
                this.isSecondHalf = getIsSecondHalf(x, y, bounds, isHorizontal);

                return true;
            }
        }

        return false;
    }

    /**
     * delta is the finger movement in pixels along the axis, and scrollableArea is the axis length
     * in the same direction.
     */
    protected abstract void applyScaleToRange(final IRange range, final float delta, final float scrollableArea,
                                              final boolean isSecondHalf, final IAxis applicableAxis);

    protected void performScale(final float delta, final float scrollableArea, final boolean isSecondHalf, final IAxis applicableAxis) {
        final IRange applicableRange = applicableAxis.getVisibleRange();

        applyScaleToRange(applicableRange, delta, scrollableArea, isSecondHalf, applicableAxis);
    }

    protected abstract void performPan(final float delta, final float scrollableArea, final boolean isSecondHalf, final IAxis applicableAxis);

    /**
     * The first half is the left half of a horizontal axis or the top half of a vertical one; the
     * method returns true for the other half.
     */
    protected boolean getIsSecondHalf(final float x, final float y, final RectF bounds, final boolean isHorizontal) {
        if (isHorizontal) {
            return !PointUtil.isInBounds(x, y, bounds.left, bounds.top, bounds.left + bounds.width() / 2, bounds.bottom);
        } else {
            return !PointUtil.isInBounds(x, y, bounds.left, bounds.top, bounds.right, bounds.top + bounds.height() / 2);
        }
    }

    protected abstract Iterable<IAxis> getApplicableAxes();

    public final AxisDragMode getDragMode() {
        return this.dragMode;
    }

    public final float getMinTouchArea() {
        return this.minTouchArea;
    }

    public final void setDragMode(final AxisDragMode value) {
        if (Objects.equals(this.dragMode, value)) return;
        this.dragMode = value;
    }

    public final void setMinTouchArea(final float value) {
        if (minTouchArea == value) return;
        this.minTouchArea = value;
    }

    @Override
    protected void onCancel(final MotionEvent e) {
        super.onCancel(e);
        this.activeAxis = null;
    }

    @Override
    public boolean onDown(final MotionEvent e) {
        // Respond to pointer down event
        final ModifierTouchEventArgs touch = getOriginalTouchEvent();

        final boolean eventWithinBounds = touch.isEventWithinBounds(getParentSurface());

        final float x = e.getX();
        final float y = e.getY();

        // A touch inside this surface is tested here; otherwise the matching master modifier is
        // asked, and a missing master means no hit.
        final AxisDragModifierBase taget = eventWithinBounds ? this : ChartModifierBase.getMasterModifier(this, touch.target);

        final boolean result = taget != null && taget.hitTestAxes(x, y);

        if (!eventWithinBounds && result) {
            // The half comes from the master's hit test, while the axis is the first of this
            // modifier's own applicable axes, so at least one must exist.
            this.isSecondHalf = taget.isSecondHalf;

            final Iterable<IAxis> applicableAxes = getApplicableAxes();
            this.activeAxis = applicableAxes.iterator().next();
        }

        return result;
    }

    @Override
    protected void onUp(final MotionEvent e) {
        super.onUp(e);
        this.activeAxis = null;
    }

    @Override
    public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
        // Without an active axis (no hit, or after release or cancel) the scroll is left
        // unconsumed.
        if (this.activeAxis == null) {
            return false;
        }

        final IUpdateSuspender suspender = activeAxis.suspendUpdates();
        try {
            activeAxis.getBoundsRelativeTo(bounds, getParentSurface());
            final boolean isHorizontal = activeAxis.isHorizontalAxis();
            // Only motion along the axis counts. scrollableArea is measured the same way, so
            // subclasses can form ratios such as 30 px over a 600 px axis.
            final float delta = isHorizontal ? distanceX : distanceY;
            final float scrollableArea = isHorizontal ? bounds.width() : bounds.height();

            if (dragMode == AxisDragMode.Scale) {
                performScale(delta, scrollableArea, isSecondHalf, activeAxis);
            } else {
                performPan(delta, scrollableArea, isSecondHalf, activeAxis);
            }

        } finally {
            suspender.dispose();
        }

        return true;
    }
}
