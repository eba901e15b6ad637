// Stand-in for the charting library's IDisplayMetricsTransformer.
package com.ixvevio.charting.utility;

public interface IDisplayMetricsTransformer {
    float transformDimension(float dip);
}
