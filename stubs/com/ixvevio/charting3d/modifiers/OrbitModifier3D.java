// Stand-in for the charting library's OrbitModifier3D: the camera is turned by the drag distance.
package com.ixvevio.charting3d.modifiers;

import android.view.MotionEvent;

import com.ixvevio.charting3d.visuals.camera.ICameraController;

public class OrbitModifier3D extends GestureModifierBase3D {
    private float degreesPerPixelSensitivity = 0.2f;

    public final void setDegreesPerPixelSensitivity(float degreesPerPixelSensitivity) {
        this.degreesPerPixelSensitivity = degreesPerPixelSensitivity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        final ICameraController camera = getCamera();
        if (camera == null) return false;
        camera.setOrbitalYaw(camera.getOrbitalYaw() - distanceX * degreesPerPixelSensitivity);
        camera.setOrbitalPitch(camera.getOrbitalPitch() + distanceY * degreesPerPixelSensitivity);
        return true;
    }
}
