// Stand-in for the charting library's AxisDirection3D.
package com.ixvevio.charting3d.visuals.axes;

public enum AxisDirection3D {
    XAxis, YAxis, ZAxis
}
