// Stand-in for the charting library's DefaultChartChangeService3D.
package com.ixvevio.charting3d.visuals;

import com.ixvevio.charting.visuals.changeListener.IChartListenerService;

final class DefaultChartChangeService3D implements IChartListenerService {
}
