/*
 * Turns pinch gestures into camera zoom. Each scale event becomes a multiplier that scales the
 * orbit radius in perspective mode, or the orthographic width and height otherwise.
 */
package com.ixvevio.charting3d.modifiers;

import android.view.ScaleGestureDetector;

import com.ixvevio.charting3d.visuals.camera.CameraProjectionMode;
import com.ixvevio.charting3d.visuals.camera.ICameraController;
import com.ixvevio.core.framework.IUpdateSuspender;

public class PinchZoomModifier3D extends ScaleModifierBase3D {
    /**
     * Multiplies the gesture's change before it becomes the zoom multiplier; larger values zoom
     * faster per pinch.
     */
    private float scaleFactor = 2.0f;

    private void applyZoom(float dz) {
        final ICameraController camera = getCamera();
        if (camera == null) {
            return;
        }

        if (camera.getProjectionMode() == CameraProjectionMode.Perspective) {
            camera.setRadius(camera.getRadius() * dz);
        } else {
            //ortho
            final IUpdateSuspender ignored = camera.suspendUpdates();
            try {
                camera.setOrthoWidth(camera.getOrthoWidth() * dz);
                camera.setOrthoHeight(camera.getOrthoHeight() * dz);
            } finally {
                ignored.dispose();
            }
        }
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // For example, fingers spreading to a detector factor of 1.1 with scaleFactor 2 give scale
        // -0.1 and dz 0.8, so the radius shrinks by a fifth and the view zooms in; pinching in
        // gives dz above 1.
        final float scale = 1.f - detector.getScaleFactor();
        final float dz = 1.0f + getScaleFactor() * scale;

        applyZoom(dz);

        return true;
    }

    public final float getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    public final void setScaleFactor(float value) {
        scaleFactor = value;
    }
}
