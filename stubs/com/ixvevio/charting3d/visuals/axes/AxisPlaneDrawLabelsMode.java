// Stand-in for the charting library's AxisPlaneDrawLabelsMode (with the native engine's values).
package com.ixvevio.charting3d.visuals.axes;

public enum AxisPlaneDrawLabelsMode {
    Both(0), Horizontal(1), Vertical(2), Hidden(3);

    public final int nativeValue;

    AxisPlaneDrawLabelsMode(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public static AxisPlaneDrawLabelsMode fromNativeValue(int value) {
        for (AxisPlaneDrawLabelsMode mode : values()) {
            if (mode.nativeValue == value) return mode;
        }
        throw new IllegalArgumentException("Unknown native value " + value);
    }
}
