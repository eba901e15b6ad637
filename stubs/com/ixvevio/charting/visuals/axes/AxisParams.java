// Stand-in for the charting library's AxisParams.
package com.ixvevio.charting.visuals.axes;

public final class AxisParams {
    public boolean flipCoordinates;
    public boolean isXAxis;
    public boolean isHorizontalAxis;
    public int offset;
    public int viewportDimension;
}
