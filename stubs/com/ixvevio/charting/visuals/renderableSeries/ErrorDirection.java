// Stand-in for the charting library's ErrorDirection.
package com.ixvevio.charting.visuals.renderableSeries;

public enum ErrorDirection {
    Horizontal, Vertical
}
