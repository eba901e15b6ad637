// Stand-in for the charting library's IChartListenerService.
package com.ixvevio.charting.visuals.changeListener;

public interface IChartListenerService {
}
