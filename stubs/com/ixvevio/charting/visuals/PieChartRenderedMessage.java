// Stand-in for the charting library's PieChartRenderedMessage.
package com.ixvevio.charting.visuals;

public final class PieChartRenderedMessage {
}
