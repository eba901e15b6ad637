// Stand-in for the charting library's ProjectionMode.
package com.ixvevio.charting3d.modifiers;

public enum ProjectionMode {
    Crosshair, Planes
}
