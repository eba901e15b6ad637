package com.ixvevio.charting3d.visuals.pointMarkers;

/**
 * @deprecated Use {@link TrianglePointMarker3D} instead
 */
@Deprecated
public class TrianglePointerMarker3D extends TrianglePointMarker3D {
    /**
     * Adds no behaviour of its own; it draws exactly as TrianglePointMarker3D does.
     */
    @Deprecated
    public TrianglePointerMarker3D() {
    }
}
