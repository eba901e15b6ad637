// Stand-in for the charting library's ErrorMode.
package com.ixvevio.charting.visuals.renderableSeries;

public enum ErrorMode {
    Both
}
