// Stand-in for the charting library's AxisAlignment.
package com.ixvevio.charting.visuals.axes;

public enum AxisAlignment {
    Auto, Left, Right, Top, Bottom
}
