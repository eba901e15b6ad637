// Stand-in for the charting library's ISciPieChartSurface.
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.observable.ObservableCollection;

public interface ISciPieChartSurface extends IIxveVioSurfaceBase {
    ObservableCollection<IPieRenderableSeries> getRenderableSeries();

    ObservableCollection<IPieRenderableSeries> getSelectedRenderableSeries();
}
