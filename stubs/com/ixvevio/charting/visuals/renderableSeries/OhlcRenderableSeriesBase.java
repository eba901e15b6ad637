// Stand-in for the charting library's OhlcRenderableSeriesBase.
package com.ixvevio.charting.visuals.renderableSeries;

public abstract class OhlcRenderableSeriesBase extends RenderableSeriesCore implements IRenderableSeries {
}
