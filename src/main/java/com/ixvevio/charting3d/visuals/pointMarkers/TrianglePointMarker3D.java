/*
 * Point marker that supplies the shared triangle texture from AssetManager through its base
 * class's getPointTextureInternal hook.
 */
package com.ixvevio.charting3d.visuals.pointMarkers;

import com.ixvevio.charting3d.visuals.rendering.AssetManager;
import com.ixvevio.charting3d.visuals.rendering.IxveVioTextureTemplate;
import com.ixvevio.charting3d.visuals.rendering.Texture2D;

/**
 * A triangle point marker
 */
public class TrianglePointMarker3D extends BaseTexturePointMarker3D {
    @Override
    protected Texture2D getPointTextureInternal() {
        return AssetManager.getTexture(IxveVioTextureTemplate.Triangle);
    }
}
