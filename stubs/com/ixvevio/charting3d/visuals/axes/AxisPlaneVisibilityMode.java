// Stand-in for the charting library's AxisPlaneVisibilityMode (with the native engine's values).
package com.ixvevio.charting3d.visuals.axes;

public enum AxisPlaneVisibilityMode {
    AxisPlaneVisibilityOneSide(0), AxisPlaneVisibilityBothSides(1);

    public final int nativeValue;

    AxisPlaneVisibilityMode(int nativeValue) {
        this.nativeValue = nativeValue;
    }

    public static AxisPlaneVisibilityMode fromNativeValue(int value) {
        for (AxisPlaneVisibilityMode mode : values()) {
            if (mode.nativeValue == value) return mode;
        }
        throw new IllegalArgumentException("Unknown native value " + value);
    }
}
