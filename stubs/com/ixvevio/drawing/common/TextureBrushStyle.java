// Stand-in for the charting library's TextureBrushStyle (a renderer style; painted as its tint color).
package com.ixvevio.drawing.common;

import android.graphics.Bitmap;
import android.graphics.Paint;

public final class TextureBrushStyle extends BrushStyle {
    public final Bitmap texture;
    public final int color;

    public TextureBrushStyle(Bitmap texture, int color) {
        this.texture = texture;
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public void initPaint(Paint paint, float opacity, int brushOffsetRelViewportX, int brushOffsetRelViewportY, int width, int height) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }
}
