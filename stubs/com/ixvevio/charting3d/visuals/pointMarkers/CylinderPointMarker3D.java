// Stand-in for the charting library's CylinderPointMarker3D.
package com.ixvevio.charting3d.visuals.pointMarkers;

public final class CylinderPointMarker3D extends BasePointMarker3D {
    public CylinderPointMarker3D() {
        super(MarkerType.InstancedMesh);
    }
}
