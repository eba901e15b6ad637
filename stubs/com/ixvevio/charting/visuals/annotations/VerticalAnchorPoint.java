// Stand-in for the charting library's VerticalAnchorPoint.
package com.ixvevio.charting.visuals.annotations;

public enum VerticalAnchorPoint {
    Top, Center, Bottom
}
