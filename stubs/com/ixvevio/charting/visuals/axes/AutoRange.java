// Stand-in for the charting library's AutoRange.
package com.ixvevio.charting.visuals.axes;

public enum AutoRange {
    Never, Once, Always
}
