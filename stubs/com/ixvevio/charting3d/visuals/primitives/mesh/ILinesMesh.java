// Stand-in for the charting library's ILinesMesh.
package com.ixvevio.charting3d.visuals.primitives.mesh;

public interface ILinesMesh {
}
