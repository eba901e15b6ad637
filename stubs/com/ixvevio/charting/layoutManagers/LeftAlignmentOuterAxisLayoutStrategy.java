// Stand-in for the charting library's LeftAlignmentOuterAxisLayoutStrategy.
package com.ixvevio.charting.layoutManagers;

public class LeftAlignmentOuterAxisLayoutStrategy extends AxisLayoutStrategy {
}
