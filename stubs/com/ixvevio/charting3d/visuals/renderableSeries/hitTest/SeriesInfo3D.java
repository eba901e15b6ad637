// Stand-in for the charting library's SeriesInfo3D: the hit vertex of a 3D series.
package com.ixvevio.charting3d.visuals.renderableSeries.hitTest;

import com.ixvevio.charting3d.common.math.Point3D;

public class SeriesInfo3D {
    public final Point3D hitVertexCoords = new Point3D();
    public int vertexId = -1;
    public boolean isHit;
}
