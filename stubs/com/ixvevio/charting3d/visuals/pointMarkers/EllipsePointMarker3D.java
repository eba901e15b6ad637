// Stand-in for the charting library's EllipsePointMarker3D.
package com.ixvevio.charting3d.visuals.pointMarkers;

import com.ixvevio.charting3d.visuals.rendering.AssetManager;
import com.ixvevio.charting3d.visuals.rendering.IxveVioTextureTemplate;
import com.ixvevio.charting3d.visuals.rendering.Texture2D;

public final class EllipsePointMarker3D extends BaseTexturePointMarker3D {
    @Override
    protected Texture2D getPointTextureInternal() {
        return AssetManager.getTexture(IxveVioTextureTemplate.Ellipse);
    }
}
