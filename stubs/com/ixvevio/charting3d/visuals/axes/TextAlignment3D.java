// Stand-in for the charting library's TextAlignment3D (with the native engine's values).
package com.ixvevio.charting3d.visuals.axes;

public enum TextAlignment3D {
    ScreenAutoRotated(0), Screen(1), Plane(2);

    public final int nativeAlignment;

    TextAlignment3D(int nativeAlignment) {
        this.nativeAlignment = nativeAlignment;
    }
}
