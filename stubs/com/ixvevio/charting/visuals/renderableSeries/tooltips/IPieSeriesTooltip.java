// Stand-in for the charting library's IPieSeriesTooltip.
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;

public interface IPieSeriesTooltip extends ISeriesTooltipCore {
    PieSeriesInfo getSeriesInfo();

    IPieRenderableSeries getRenderableSeries();

    void update(PieHitTestInfo hitTestInfo);
}
