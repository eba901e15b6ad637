// Stand-in for the charting library's SolidMesh (nothing is drawn).
package com.ixvevio.charting3d.visuals.primitives.mesh;

public final class SolidMesh implements ISolidMesh {
    public SolidMesh(boolean smooth) {
    }
}
