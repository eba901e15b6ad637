// Stand-in for the charting library's PointsInstancesMesh (nothing is drawn).
package com.ixvevio.charting3d.visuals.primitives.mesh;

import com.ixvevio.charting3d.visuals.pointMarkers.BasePointMarker3D;

public final class PointsInstancesMesh implements IPointsMesh {
    public PointsInstancesMesh(float depthOffset, BasePointMarker3D pointMarker) {
    }
}
