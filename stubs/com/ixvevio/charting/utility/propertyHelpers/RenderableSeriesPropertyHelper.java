// Stand-in for the charting library's RenderableSeriesPropertyHelper: also keeps the surface's
// selected series in step with the series it holds.
package com.ixvevio.charting.utility.propertyHelpers;

import com.ixvevio.charting.visuals.IxveVioSurfaceBase;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.observable.ObservableCollection;

public class RenderableSeriesPropertyHelper<T extends IRenderableSeriesCore> extends AttachableCollectionPropertyHelper<T> {
    private final ObservableCollection<T> selectedSeries;

    public RenderableSeriesPropertyHelper(IxveVioSurfaceBase surface, int changeFlag, ObservableCollection<T> selectedSeries, int selectionChangeFlag) {
        super(surface, changeFlag);
        this.selectedSeries = selectedSeries;
    }

    @Override
    protected void onItemAdded(T item) {
        super.onItemAdded(item);
        if (item.getIsSelected()) selectedSeries.add(item);
    }

    @Override
    protected void onItemRemoved(T item) {
        selectedSeries.remove(item);
        super.onItemRemoved(item);
    }
}
