// Stand-in for the charting library's ISciPieChartSurfaceProvider.
package com.ixvevio.charting.visuals;

public interface ISciPieChartSurfaceProvider {
    ISciPieChartSurface getParentSurface();
}
