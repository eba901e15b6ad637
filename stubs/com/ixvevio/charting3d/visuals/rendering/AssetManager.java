// Stand-in for the charting library's AssetManager: the built-in marker textures are empty.
package com.ixvevio.charting3d.visuals.rendering;

import java.util.EnumMap;
import java.util.Map;

public final class AssetManager {
    private static final Map<IxveVioTextureTemplate, Texture2D> TEXTURES = new EnumMap<>(IxveVioTextureTemplate.class);

    private AssetManager() {}

    public static synchronized Texture2D getTexture(IxveVioTextureTemplate template) {
        Texture2D texture = TEXTURES.get(template);
        if (texture == null) TEXTURES.put(template, texture = new Texture2D(null));
        return texture;
    }
}
