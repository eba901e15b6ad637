// Stand-in for the charting library's PointsMesh (nothing is drawn).
package com.ixvevio.charting3d.visuals.primitives.mesh;

import com.ixvevio.charting3d.visuals.pointMarkers.BasePointMarker3D;

public final class PointsMesh implements IPointsMesh {
    public PointsMesh(float depthOffset, BasePointMarker3D pointMarker) {
    }
}
