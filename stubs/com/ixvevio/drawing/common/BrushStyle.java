// Stand-in for the charting library's BrushStyle.
package com.ixvevio.drawing.common;

import android.graphics.Paint;

public abstract class BrushStyle extends Style {
    public abstract int getColor();

    public abstract void initPaint(Paint paint, float opacity, int brushOffsetRelViewportX, int brushOffsetRelViewportY, int width, int height);

    @Override
    public boolean isVisible() {
        return true;
    }
}
