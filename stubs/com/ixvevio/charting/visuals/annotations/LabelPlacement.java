// Stand-in for the charting library's LabelPlacement.
package com.ixvevio.charting.visuals.annotations;

public enum LabelPlacement {
    Auto, Axis, Top, Bottom, Left, Right, TopLeft, TopRight, BottomLeft, BottomRight
}
