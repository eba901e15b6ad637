// Stand-in for the charting library's RangeClipMode.
package com.ixvevio.data.model;

public enum RangeClipMode {
    MinMax, Min, Max
}
