// Stand-in for the charting library's AxisSideClipping.
package com.ixvevio.charting3d.visuals.axes;

public enum AxisSideClipping {
    Default, None, Clip
}
