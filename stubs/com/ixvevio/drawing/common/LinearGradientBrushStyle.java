// Stand-in for the charting library's LinearGradientBrushStyle (a renderer style; painted as its first color).
package com.ixvevio.drawing.common;

import android.graphics.Paint;

public final class LinearGradientBrushStyle extends BrushStyle {
    public final int[] colors;

    public LinearGradientBrushStyle(int[] colors) {
        this.colors = colors;
    }

    @Override
    public int getColor() {
        return colors.length > 0 ? colors[0] : 0;
    }

    @Override
    public void initPaint(Paint paint, float opacity, int brushOffsetRelViewportX, int brushOffsetRelViewportY, int width, int height) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getColor());
    }
}
