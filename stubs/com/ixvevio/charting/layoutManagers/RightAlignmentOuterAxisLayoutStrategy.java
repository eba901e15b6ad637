// Stand-in for the charting library's RightAlignmentOuterAxisLayoutStrategy.
package com.ixvevio.charting.layoutManagers;

public class RightAlignmentOuterAxisLayoutStrategy extends AxisLayoutStrategy {
}
