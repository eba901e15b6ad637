// Stand-in for the charting library's PyramidPointMarker3D.
package com.ixvevio.charting3d.visuals.pointMarkers;

public final class PyramidPointMarker3D extends BasePointMarker3D {
    public PyramidPointMarker3D() {
        super(MarkerType.InstancedMesh);
    }
}
