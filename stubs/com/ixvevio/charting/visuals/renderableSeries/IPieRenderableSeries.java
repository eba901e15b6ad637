// Stand-in for the charting library's IPieRenderableSeries.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.hitTest.IPieSeriesInfoProvider;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.core.observable.ObservableCollection;

public interface IPieRenderableSeries extends IRenderableSeriesCore {
    ObservableCollection<IPieSegment> getSegmentsCollection();

    ObservableCollection<IPieSegment> getSelectedSegmentsCollection();

    IPieSeriesInfoProvider getSeriesInfoProvider();

    void hitTest(PieHitTestInfo hitTestInfo, float x, float y);

    void setIsSelected(boolean isSelected);

    void setScale(float scale);
}
