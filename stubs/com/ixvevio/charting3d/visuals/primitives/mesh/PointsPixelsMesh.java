// Stand-in for the charting library's PointsPixelsMesh (nothing is drawn).
package com.ixvevio.charting3d.visuals.primitives.mesh;

public final class PointsPixelsMesh implements IPointsMesh {
}
