/*
 * Resets the camera on one configurable gesture. Each gesture callback runs the base handling,
 * then calls performZoomExtents if executeOn names that gesture. That method animates the camera
 * either to a radius that fits the scene or to resetPosition looking at resetTarget. The
 * constructor asks to receive events already marked handled.
 */
package com.ixvevio.charting3d.modifiers;

import android.view.MotionEvent;

import com.ixvevio.charting.modifiers.ExecuteOn;
import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.visuals.camera.ICameraController;

public class ZoomExtentsModifier3D extends GestureModifierBase3D {
    /**
     * Defaults are a target at the origin and a camera position at (-300, 100, -300).
     */
    private Vector3
            resetTarget = new Vector3(0, 0, 0),
            resetPosition = new Vector3(-300, 100, -300);
    private ExecuteOn executeOn = ExecuteOn.DoubleTap;
    private boolean autoFitRadius = true;
    private long animationDuration = 500;

    public ZoomExtentsModifier3D() {
        setReceiveHandledEvents(true);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        boolean result = super.onDoubleTap(e);

        // Reports the event as consumed whenever it acts; otherwise it passes on the base result.
        if (executeOn == ExecuteOn.DoubleTap) {
            performZoomExtents();
            result = true;
        }

        return result;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = super.onFling(e1, e2, velocityX, velocityY);

        if (executeOn == ExecuteOn.Fling) {
            performZoomExtents();
            result = true;
        }

        return result;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);

        // onLongPress returns nothing, so the base handling cannot be overridden here; the reset
        // just runs.
        if (executeOn == ExecuteOn.LongPress) {
            performZoomExtents();
        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean result = super.onSingleTapConfirmed(e);

        if (executeOn == ExecuteOn.SingleTap) {
            performZoomExtents();
            result = true;
        }

        return result;
    }

    protected void performZoomExtents() {
        final ICameraController camera = getCamera();
        if (camera == null) {
            return;
        }

        // A null resetPosition makes the animation keep the camera's current position.
        final Vector3 newPos = resetPosition == null ? camera.getPosition() : resetPosition;
        // In fit mode resetTarget is not passed to the camera, so it only takes effect when
        // autoFitRadius is false.
        if (autoFitRadius) {
            camera.animateZoomToFit(newPos, animationDuration);
        } else {
            camera.animate(newPos, resetTarget, animationDuration);
        }
    }

    public final long getAnimationDuration() {
        return animationDuration;
    }
    
    public final boolean getAutoFitRadius() {
        return autoFitRadius;
    }

    public final ExecuteOn getExecuteOn() {
        return executeOn;
    }

    public final Vector3 getResetPosition() {
        return resetPosition;
    }

    public final Vector3 getResetTarget() {
        return resetTarget;
    }
    
    public final void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    public final void setAutoFitRadius(boolean autoFitRadius) {
        this.autoFitRadius = autoFitRadius;
    }

    public final void setExecuteOn(ExecuteOn execute) {
        executeOn = execute;
    }

    public final void setResetPosition(Vector3 resetPosition) {
        this.resetPosition = resetPosition;
    }

    public final void setResetTarget(Vector3 resetTarget) {
        this.resetTarget = resetTarget;
    }
}
