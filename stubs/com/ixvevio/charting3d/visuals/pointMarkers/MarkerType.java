// Stand-in for the charting library's MarkerType.
package com.ixvevio.charting3d.visuals.pointMarkers;

public enum MarkerType {
    Pixel, TexturedQuad, InstancedMesh
}
