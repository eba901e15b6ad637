// Stand-in for the charting library's LineRenderPassData.
package com.ixvevio.charting.visuals.renderableSeries.data;

public class LineRenderPassData extends XyRenderPassData {
}
