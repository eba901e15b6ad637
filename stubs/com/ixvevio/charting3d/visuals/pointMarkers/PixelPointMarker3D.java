// Stand-in for the charting library's PixelPointMarker3D.
package com.ixvevio.charting3d.visuals.pointMarkers;

public final class PixelPointMarker3D extends BasePointMarker3D {
    public PixelPointMarker3D() {
        super(MarkerType.Pixel);
    }
}
