// Stand-in for the charting library's SplineXyyRenderPassData (control points of both splines).
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.core.model.FloatValues;

public class SplineXyyRenderPassData extends XyyRenderPassData {
    public final FloatValues xaCoords = new FloatValues(), yaCoords = new FloatValues();
    public final FloatValues xbCoords = new FloatValues(), ybCoords = new FloatValues();
    public final FloatValues xa1Coords = new FloatValues(), ya1Coords = new FloatValues();
    public final FloatValues xb1Coords = new FloatValues(), yb1Coords = new FloatValues();
}
