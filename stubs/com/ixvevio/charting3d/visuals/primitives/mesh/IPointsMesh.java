// Stand-in for the charting library's IPointsMesh.
package com.ixvevio.charting3d.visuals.primitives.mesh;

public interface IPointsMesh {
}
