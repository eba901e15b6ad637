// Stand-in for the charting library's CrosshairMode.
package com.ixvevio.charting3d.modifiers;

public enum CrosshairMode {
    None, Lines, Planes
}
