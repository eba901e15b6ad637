// Stand-in for the charting library's MeshColorPalette: a gradient of colors, turned into a texture
// for the renderer.
package com.ixvevio.charting3d.visuals.renderableSeries.data;

import android.graphics.Bitmap;

import com.ixvevio.charting3d.visuals.rendering.Texture2D;

public class MeshColorPalette {
    private final int[] colors;

    public MeshColorPalette(int[] colors) {
        this.colors = colors;
    }

    public Texture2D getTexture(int width, int height) {
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < bitmap.getWidth(); x++) {
            final int color = colors.length == 0 ? 0 : colors[Math.min(colors.length - 1, x * colors.length / bitmap.getWidth())];
            for (int y = 0; y < bitmap.getHeight(); y++) bitmap.setPixel(x, y, color);
        }
        return new Texture2D(bitmap);
    }
}
