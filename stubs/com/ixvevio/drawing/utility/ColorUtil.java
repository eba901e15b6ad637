// Stand-in for the charting library's ColorUtil.
package com.ixvevio.drawing.utility;

public final class ColorUtil {
    private ColorUtil() {}

    public static int alpha(int color) {
        return color >>> 24;
    }

    public static int red(int color) {
        return (color >> 16) & 0xFF;
    }

    public static int green(int color) {
        return (color >> 8) & 0xFF;
    }

    public static int blue(int color) {
        return color & 0xFF;
    }

    public static int argb(int alpha, int red, int green, int blue) {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    public static int rgb(int red, int green, int blue) {
        return argb(0xFF, red, green, blue);
    }

    public static int argb(int color, float opacity) {
        return argb(Math.round(alpha(color) * opacity), red(color), green(color), blue(color));
    }

    public static int getInvertedColor(int color) {
        return argb(alpha(color), 255 - red(color), 255 - green(color), 255 - blue(color));
    }
}
