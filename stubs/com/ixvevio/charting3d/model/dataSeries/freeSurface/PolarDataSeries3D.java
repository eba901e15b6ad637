// Stand-in for the charting library's PolarDataSeries3D.
package com.ixvevio.charting3d.model.dataSeries.freeSurface;

public class PolarDataSeries3D<TX, TY> {
}
