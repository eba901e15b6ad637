// Stand-in for the charting library's TooltipPosition.
package com.ixvevio.charting.modifiers;

public enum TooltipPosition {
    TopRight, TopLeft, BottomRight, BottomLeft
}
