// Stand-in for the charting library's Direction2D.
package com.ixvevio.charting;

public enum Direction2D {
    XDirection, YDirection, XyDirection
}
