// Stand-in for the charting library's bitmap export: the renderer draws nothing into the bitmap.
package com.ixvevio.drawing.opengl;

import android.graphics.Bitmap;

import com.ixvevio.drawing.common.IDrawable;

final class BitmapExporter {
    private BitmapExporter() {}

    static void export(Bitmap dstBitmap, IDrawable drawable) {
    }
}
