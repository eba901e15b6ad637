// Stand-in for the charting library's CustomPointMarker3D.
package com.ixvevio.charting3d.visuals.pointMarkers;

import android.graphics.Bitmap;

import com.ixvevio.charting3d.visuals.rendering.Texture2D;

public final class CustomPointMarker3D extends BaseTexturePointMarker3D {
    private final Texture2D texture;

    public CustomPointMarker3D(Bitmap bitmap) {
        texture = new Texture2D(bitmap);
    }

    @Override
    protected Texture2D getPointTextureInternal() {
        return texture;
    }
}
