/*
 * Animates a camera controller's position and target from their current values to given end
 * values, driven by a ValueAnimator that runs from 0 to 1. animate captures the start and end
 * coordinates. Each frame interpolates between them by the animated fraction and pushes the result
 * through setPositionAndTarget. The end callback then applies the exact end values. attachTo must
 * run before animate, because the controller comes from the service container; detach cancels any
 * running animation and drops the controller.
 */
package com.ixvevio.charting3d.visuals.camera;

import android.animation.Animator;
import android.animation.ValueAnimator;

import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.core.IServiceContainer;

public class CameraAnimator implements ICameraAnimator, ValueAnimator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    private boolean isAnimatingFlag;
    private boolean isAttachedFlag;
    private ICameraController cameraController;
    /**
     * Scratch arrays that interpolate fills on each frame, reused so that no array is allocated
     * per frame.
     */
    private final float[] startPosition = new float[3];
    private final float[] startTarget = new float[3];
    private final Vector3 currentPosition = new Vector3();
    private final Vector3 currentTarget = new Vector3();
    /**
     * Start and end coordinates as x, y, z arrays, set by animate and read on every frame and at
     * the end.
     */
    private float[] startPositionValues = new float[3];
    private float[] startTargetValues = new float[3];
    private float[] endPositionValues = new float[3];
    private float[] endTargetValues = new float[3];

    protected final ValueAnimator animator;

    public CameraAnimator() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(this);
        animator.addListener(this);
    }

    /**
     * Linear blend per component. For example, start 0, end 10 and fraction 0.25 give 2.5.
     */
    private static void interpolate(float[] result, float[] start, float[] end, float fraction) {
        float x0 = start[0];
        float y0 = start[1];
        float z0 = start[2];

        result[0] = x0 + (end[0] - x0) * fraction;
        result[1] = y0 + (end[1] - y0) * fraction;
        result[2] = z0 + (end[2] - z0) * fraction;
    }

    @Override
    public void animate(Vector3 endPosition, Vector3 endTarget, long duration) {
        // The start is read from the controller, so a new animation begins wherever the camera is
        // now, even midway through an earlier one.
        startPositionValues = cameraController.getPosition().getV();
        startTargetValues = cameraController.getTarget().getV();

        endPositionValues = endPosition.getV();
        endTargetValues = endTarget.getV();

        animator.setDuration(duration);
        animator.start();
    }

    @Override
    public void attachTo(IServiceContainer services) {
        cameraController = services.getService(ICameraController.class);
        isAttachedFlag = true;
    }

    @Override
    public final boolean isAnimating() {
        return isAnimatingFlag;
    }

    @Override
    public boolean isAttached() {
        return isAttachedFlag;
    }

    @Override
    public void cancelAnimation() {
        animator.cancel();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        isAnimatingFlag = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!isAnimatingFlag) return;
        isAnimatingFlag = false;
        // Sets the exact end values, so rounding in the last frame never leaves the camera short.
        // On Android this also runs after a cancel, which has already cleared the flag and keeps the current pose.
        currentPosition.setV(endPositionValues);
        currentTarget.setV(endTargetValues);

        cameraController.setPositionAndTarget(currentPosition, currentTarget);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        isAnimatingFlag = true;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // This is the interpolated fraction, so the camera follows the animator's easing rather
        // than linear time.
        float animatedFraction = animator.getAnimatedFraction();

        interpolate(startPosition, startPositionValues, endPositionValues, animatedFraction);
        interpolate(startTarget, startTargetValues, endTargetValues, animatedFraction);

        currentPosition.setV(startPosition);
        currentTarget.setV(startTarget);

        cameraController.setPositionAndTarget(currentPosition, currentTarget);
    }

    @Override
    public void detach() {
        // Cancelling first fires onAnimationCancel, which clears the flag, so onAnimationEnd
        // returns before touching the controller that is nulled next.
        animator.cancel();
        isAttachedFlag = false;
        cameraController = null;
    }
}
