// Stand-in for the charting library's RadialGradientBrushStyle (a renderer style; painted as its first color).
package com.ixvevio.drawing.common;

import android.graphics.Paint;

public final class RadialGradientBrushStyle extends BrushStyle {
    public final int[] colors;

    public RadialGradientBrushStyle(int[] colors) {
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
