// Stand-in for the charting library's scene overlay renderer: draws nothing.
package com.ixvevio.charting3d.visuals;

final class SceneOverlayRenderer {
    SceneOverlayRenderer(IxveVioSurface3D surface) {
    }

    void render() {
    }
}
