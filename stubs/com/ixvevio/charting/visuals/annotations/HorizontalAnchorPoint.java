// Stand-in for the charting library's HorizontalAnchorPoint.
package com.ixvevio.charting.visuals.annotations;

public enum HorizontalAnchorPoint {
    Left, Center, Right
}
