// Stand-in for the charting library's SplineXyRenderPassData (control points of the spline).
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.FloatValues;

public class SplineXyRenderPassData extends XyRenderPassData {
    public final FloatValues xaCoords = new FloatValues(), yaCoords = new FloatValues();
    public final FloatValues xbCoords = new FloatValues(), ybCoords = new FloatValues();
}
