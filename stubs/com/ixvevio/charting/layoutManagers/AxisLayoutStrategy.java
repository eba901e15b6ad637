// Stand-in for the charting library's axis layout strategy: the axes take no room of their own,
// since no labels are drawn.
package com.ixvevio.charting.layoutManagers;

public class AxisLayoutStrategy {
    public void measureAxes(int width, int height, ChartLayoutState layoutState) {
    }
}
