// Stand-in for the charting library's IChartModifier.
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

public interface IChartModifier extends IChartModifierCore {
    void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> e);

    void onRenderSurfaceRendered(RenderedMessage renderedMessage);

    void onParentSurfaceResized(ResizedMessage previousSize);

    void onAnnotationsDrasticallyChanged();

    void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> e);

    void onXAxesDrasticallyChanged();

    void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> e);

    void onYAxesDrasticallyChanged();

    IAxis getXAxis();

    IAxis getYAxis();
}
