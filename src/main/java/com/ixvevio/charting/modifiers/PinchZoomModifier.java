/*
 * Zooms chart axes with a pinch gesture. On each scale event a strategy turns the gesture
 * detector's data into separate X and Y scale amounts. performZoom sends them to the X axes, the Y
 * axes or both, depending on the direction. For each axis, the amount is multiplied by scaleFactor
 * and split on either side of the gesture focus, in proportion to where the focus lies along the
 * axis. The uniform strategy uses the same amount for both directions. The velocity strategy
 * splits it according to how fast the finger span changes horizontally versus vertically.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ixvevio.charting.Direction2D;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.framework.IView;

public class PinchZoomModifier extends ScaleModifierBase
{
    /**
     * Multiplies each strategy scale before it is split around the focus; the default 2 doubles
     * it.
     */
    private float scaleFactor = 2.0f;
    private Direction2D direction = Direction2D.XyDirection;
    private boolean isUniformZoom = false;

    /**
     * Matches the default isUniformZoom of false; setIsUniformZoom swaps it only when the flag
     * actually changes.
     */
    private ZoomStrategy zoomStrategy = createZoomStrategy(false);
    
    /**
     * Overwritten on scale begin and on each scale event, so zooming always uses the latest focus.
     */
    private final PointF focusPoint = new PointF();

    protected Iterable<IAxis> getApplicableXAxes()
    {
        return getXAxes();
    }

    protected  Iterable<IAxis> getApplicableYAxes()
    {
        return getYAxes();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        focusPoint.set(detector.getFocusX(), detector.getFocusY());

        zoomStrategy.applyScale(detector);
        
        // The strategy fields persist between events, so values left over from an earlier event
        // are reused when the velocity strategy returns early.
        performZoom(focusPoint, zoomStrategy.scaleX, zoomStrategy.scaleY);
        
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        focusPoint.set(detector.getFocusX(), detector.getFocusY());
        
        return true;
    }

    protected void performZoom(PointF focusPoint, double scaleX, double scaleY)
    {
        if (direction == Direction2D.XDirection || direction == Direction2D.XyDirection)
        {
            // X and Y axes get the same scaleX/scaleY pair; each axis picks one by its
            // orientation, not by whether it is an X or Y axis.
            zoomAxes(scaleX, scaleY, focusPoint, getApplicableXAxes());
        }

        if (direction == Direction2D.YDirection || direction == Direction2D.XyDirection)
        {
            zoomAxes(scaleX, scaleY, focusPoint, getApplicableYAxes());
        }
    }

    private void zoomAxes(double scaleX, double scaleY, PointF focusPoint, Iterable<IAxis> axes)
    {
        for (IAxis axis : axes)
        {
            double scale = (axis.isHorizontalAxis() ? scaleX : scaleY);
            // E.g. a strategy scale of -0.1 with the default scaleFactor of 2 gives a factor of
            // -0.2.
            double factor = scale * scaleFactor;
            
            zoomAxis(focusPoint, axis, factor);
        }
    }

    public final void setDirection(Direction2D direction)
    {
        this.direction = direction;
    }

    public final void setIsUniformZoom(boolean isUniformZoom)
    {
        if (this.isUniformZoom == isUniformZoom)
            return;

        this.isUniformZoom = isUniformZoom;

        this.zoomStrategy = createZoomStrategy(isUniformZoom);
    }

    public final void setScaleFactor(float scaleFactor)
    {
        this.scaleFactor = scaleFactor;
    }

    private void zoomAxis(PointF focusPoint, IAxis axis, double factor)
    {
        // Fix up coordinate so it's relative to axis origin.
        final int axisLength = getAxisLength(axis);
        // Vertical coordinates are measured from the bottom, because screen y grows downward; e.g.
        // a length of 400 and a focus y of 100 give 300.
        final float coordinate = axis.isHorizontalAxis() ? focusPoint.x : axisLength - focusPoint.y;
        
        // True when the axis is a horizontal Y axis or a vertical X axis
        boolean temp = !axis.isXAxis() && axis.isHorizontalAxis() || axis.isXAxis() && !axis.isHorizontalAxis();

        boolean flipCoords = axis.getFlipCoordinates();

        // Exclusive-or: the split is mirrored when exactly one of 'rotated axis' and 'axis flips
        // its coordinates' holds.
        flipCoords = temp && !flipCoords || !temp && flipCoords;

        // Uses float division; a zero axis length makes this NaN or infinite.
        final float percent = coordinate / axisLength;
        
        // The factor is split by focus position: length 400, coordinate 100 and factor 0.2 give
        // percent 0.25, growBy 0.05 and shrinkBy 0.15, passed as zoomBy(0.05, 0.15), or swapped
        // when flipped.
        final double growBy = factor * percent;
        final double shrinkBy = factor * (1 - percent);

        axis.zoomBy(flipCoords ? shrinkBy : growBy, flipCoords ? growBy : shrinkBy);
    }

    private int getAxisLength(IAxis axis)
    {
        int length = axis.isHorizontalAxis() ? axis.getLayoutWidth() : axis.getLayoutHeight();

        // A GONE axis has no useful layout size, so the parent surface's width or height is used
        // instead when a parent exists.
        if (axis.getVisibility() == View.GONE)
        {
            final IView parentSurface = getParentSurface();

            if (parentSurface != null)
                length = (axis.isHorizontalAxis() ? parentSurface.getWidth() : parentSurface.getHeight());
        }

        return length;
    }

    private static ZoomStrategy createZoomStrategy(boolean isUniformZoom)
    {
        return isUniformZoom ? new UniformZoomStrategy() : new VelocityZoomStrategy();
    }

    public final Direction2D getDirection()
    {
        return direction;
    }

    public final boolean getIsUniformZoom()
    {
        return isUniformZoom;
    }

    public final float getScaleFactor()
    {
        return scaleFactor;
    }
    
    private static abstract class ZoomStrategy
    {
        double scaleX;
        double scaleY;
        
        abstract void applyScale(ScaleGestureDetector detector);
    }

    private static final class UniformZoomStrategy extends ZoomStrategy
    {
        @Override
        void applyScale(ScaleGestureDetector detector)
        {
            // Both directions get the same amount; a detector scale factor of 1.1, fingers
            // spreading by 10%, gives -0.1.
            scaleY = scaleX = 1 - detector.getScaleFactor();
        }
    }
    
    private static final class VelocityZoomStrategy extends ZoomStrategy
    {
        
        @Override
        void applyScale(ScaleGestureDetector detector)
        {
            final long timeDelta = detector.getTimeDelta();
            
            // With no elapsed time the velocities cannot be computed, so the previous
            // scaleX/scaleY are left as they were.
            if(timeDelta == 0)
            {
                return;
            }

            final float scale = 1 - detector.getScaleFactor();
        
            // The span changes are taken as absolute values, so the velocities are never negative
            // and the sign of both outputs comes from scale.
            final float horizontalDistance = Math.abs(detector.getCurrentSpanX() - detector.getPreviousSpanX());
            final float verticalDistance = Math.abs(detector.getCurrentSpanY() - detector.getPreviousSpanY());

            final double horizontalVelocity = horizontalDistance / timeDelta;
            final double verticalVelocity = verticalDistance / timeDelta;

            final double totalVelocity = Math.hypot(horizontalVelocity, verticalVelocity);

            if (totalVelocity != 0)
            {
                // Splits scale in proportion to the velocities so that the hypotenuse of (scaleX,
                // scaleY) equals |scale|. E.g. velocities 3 and 4, total 5, with scale -0.1 give
                // -0.06 and -0.08.
                final double normalizeRatio = scale / totalVelocity;
                
                scaleX = horizontalVelocity * normalizeRatio;
                scaleY = verticalVelocity * normalizeRatio;
            }
            else
            {
                // With no span movement at all, neither direction zooms.
                scaleX = scaleY = 0;
            }
        }
    }
}
