// Stand-in for the charting library's 3D ColorUtil.
package com.ixvevio.charting3d.common.utils;

import com.ixvevio.charting3d.interop.TSRVector4;

public final class ColorUtil {
    private ColorUtil() {}

    public static float red(int color) {
        return ((color >> 16) & 0xFF) / 255f;
    }

    public static float green(int color) {
        return ((color >> 8) & 0xFF) / 255f;
    }

    public static float blue(int color) {
        return (color & 0xFF) / 255f;
    }

    public static void initTsrVector4(int color, TSRVector4 vector) {
        vector.assign(red(color), green(color), blue(color), (color >>> 24) / 255f);
    }
}
