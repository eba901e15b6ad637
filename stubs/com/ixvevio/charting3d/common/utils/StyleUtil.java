// Stand-in for the charting library's StyleUtil (styles copied into native descriptors).
package com.ixvevio.charting3d.common.utils;

import com.ixvevio.charting3d.interop.SCRTTickStyle;
import com.ixvevio.charting3d.interop.TSRVector4;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

public final class StyleUtil {
    private StyleUtil() {}

    public static void initFrom(BrushStyle style, TSRVector4 color) {
        ColorUtil.initTsrVector4(style != null ? style.getColor() : 0, color);
    }

    public static void initFrom(PenStyle style, float length, SCRTTickStyle tickStyle) {
        tickStyle.color = style != null ? style.getColor() : 0;
        tickStyle.thickness = style != null ? style.thickness : 0;
        tickStyle.length = length;
    }
}
