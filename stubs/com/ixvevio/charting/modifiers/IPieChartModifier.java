// Stand-in for the charting library's IPieChartModifier.
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

public interface IPieChartModifier extends IChartModifierCore {
    IChartModifierSurface getModifierSurface();

    void onParentSurfaceResized(ResizedMessage resizedMessage);

    void onPieRenderSurfaceRendered(PieChartRenderedMessage pieRenderSurfaceRenderedMessage);

    void onSegmentCollectionDrasticallyChanged();

    void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args);

    void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args);
}
