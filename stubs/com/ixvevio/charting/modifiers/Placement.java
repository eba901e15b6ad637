// Stand-in for the charting library's Placement.
package com.ixvevio.charting.modifiers;

public enum Placement {
    Top, Bottom, Left, Right, TopLeft, TopRight, BottomLeft, BottomRight
}
