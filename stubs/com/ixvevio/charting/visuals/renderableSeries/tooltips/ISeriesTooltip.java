// Stand-in for the charting library's ISeriesTooltip.
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;

public interface ISeriesTooltip extends ISeriesTooltipCore {
    SeriesInfo getSeriesInfo();

    void update(HitTestInfo hitTestInfo, boolean isHit);

    boolean containsHitRenderableSeries(IRenderableSeries hitRenderableSeries);

    IRenderableSeries getRenderableSeries();
}
