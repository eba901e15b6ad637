// Stand-in for the charting library's ChartLayoutState (sizes of the areas around the series).
package com.ixvevio.charting.layoutManagers;

public final class ChartLayoutState {
    public int leftOuterAreaSize, rightOuterAreaSize, topOuterAreaSize, bottomOuterAreaSize;
}
