// Stand-in for the charting library's PointUtil.
package com.ixvevio.drawing.utility;

public final class PointUtil {
    private PointUtil() {}

    public static boolean isInBounds(float x, float y, float left, float top, float right, float bottom) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }
}
