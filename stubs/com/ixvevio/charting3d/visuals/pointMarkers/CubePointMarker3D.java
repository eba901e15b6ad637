// Stand-in for the charting library's CubePointMarker3D.
package com.ixvevio.charting3d.visuals.pointMarkers;

public final class CubePointMarker3D extends BasePointMarker3D {
    public CubePointMarker3D() {
        super(MarkerType.InstancedMesh);
    }
}
