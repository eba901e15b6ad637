// Stand-in for the charting library's IIxveVioSurface.
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.model.RenderableSeriesCollection;
import com.ixvevio.charting.modifiers.IChartModifier;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.core.observable.ObservableCollection;

public interface IIxveVioSurface extends IIxveVioSurfaceBase {
    AxisCollection getXAxes();

    AxisCollection getYAxes();

    RenderableSeriesCollection getRenderableSeries();

    ObservableCollection<IAnnotation> getAnnotations();

    ObservableCollection<IChartModifier> getChartModifiers();

    IRenderableSeriesArea getRenderableSeriesArea();
}
