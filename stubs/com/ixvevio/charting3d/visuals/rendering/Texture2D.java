// Stand-in for the charting library's Texture2D (a bitmap for the 3D renderer).
package com.ixvevio.charting3d.visuals.rendering;

import android.graphics.Bitmap;

public final class Texture2D {
    public final Bitmap bitmap;

    public Texture2D(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
