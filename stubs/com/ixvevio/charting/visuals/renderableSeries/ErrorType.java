// Stand-in for the charting library's ErrorType.
package com.ixvevio.charting.visuals.renderableSeries;

public enum ErrorType {
    Relative
}
