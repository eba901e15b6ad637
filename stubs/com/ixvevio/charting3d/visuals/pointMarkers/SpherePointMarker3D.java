// Stand-in for the charting library's SpherePointMarker3D.
package com.ixvevio.charting3d.visuals.pointMarkers;

public final class SpherePointMarker3D extends BasePointMarker3D {
    public SpherePointMarker3D() {
        super(MarkerType.InstancedMesh);
    }
}
