// Stand-in for the charting library's ShiftTooltipHelper: moves a tooltip point away from the finger.
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.utility.IDisplayMetricsTransformer;

public final class ShiftTooltipHelper {
    private ShiftTooltipHelper() {}

    public static PointF getMidpoint(float x0, float y0, float x1, float y1) {
        return new PointF((x0 + x1) / 2f, (y0 + y1) / 2f);
    }

    public static void shiftPoint(PointF point, IDisplayMetricsTransformer transformer, PointF customPointOffset, Placement placement, float offset) {
        if (customPointOffset != null) {
            point.offset(customPointOffset.x, customPointOffset.y);
            return;
        }
        final float shift = transformer != null ? transformer.transformDimension(offset) : offset;
        final String name = placement.name();
        if (name.startsWith("Top")) point.y -= shift;
        if (name.startsWith("Bottom")) point.y += shift;
        if (name.endsWith("Left")) point.x -= shift;
        if (name.endsWith("Right")) point.x += shift;
    }
}
