// Stand-in for the charting library's CameraProjectionMode (with the native engine's values).
package com.ixvevio.charting3d.visuals.camera;

public enum CameraProjectionMode {
    Perspective(0), Orthogonal(1);

    public final int value;

    CameraProjectionMode(int value) {
        this.value = value;
    }
}
