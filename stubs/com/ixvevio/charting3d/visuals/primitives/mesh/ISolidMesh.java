// Stand-in for the charting library's ISolidMesh.
package com.ixvevio.charting3d.visuals.primitives.mesh;

public interface ISolidMesh {
}
