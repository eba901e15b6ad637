// Stand-in for the charting library's WaterfallDataSeries3D.
package com.ixvevio.charting3d.model.dataSeries.waterfall;

public class WaterfallDataSeries3D<TX, TY, TZ> {
}
