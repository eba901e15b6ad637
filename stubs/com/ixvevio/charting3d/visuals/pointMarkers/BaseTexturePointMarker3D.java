// Stand-in for the charting library's BaseTexturePointMarker3D.
package com.ixvevio.charting3d.visuals.pointMarkers;

import com.ixvevio.charting3d.visuals.rendering.Texture2D;

public abstract class BaseTexturePointMarker3D extends BasePointMarker3D {
    protected BaseTexturePointMarker3D() {
        super(MarkerType.TexturedQuad);
    }

    protected abstract Texture2D getPointTextureInternal();
}
