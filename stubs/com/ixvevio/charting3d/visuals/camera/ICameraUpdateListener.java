// Stand-in for the charting library's ICameraUpdateListener.
package com.ixvevio.charting3d.visuals.camera;

public interface ICameraUpdateListener {
    void onCameraUpdated(Camera3D camera);
}
