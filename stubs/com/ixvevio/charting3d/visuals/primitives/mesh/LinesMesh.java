// Stand-in for the charting library's LinesMesh (nothing is drawn).
package com.ixvevio.charting3d.visuals.primitives.mesh;

public final class LinesMesh implements ILinesMesh {
    public LinesMesh(float thickness, boolean smooth, boolean useDepth) {
    }
}
