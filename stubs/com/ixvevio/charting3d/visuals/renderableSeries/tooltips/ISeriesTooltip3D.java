// Stand-in for the charting library's ISeriesTooltip3D.
package com.ixvevio.charting3d.visuals.renderableSeries.tooltips;

import com.ixvevio.charting3d.visuals.renderableSeries.IRenderableSeries3D;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.HitTestInfo3D;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.SeriesInfo3D;

public interface ISeriesTooltip3D {
    SeriesInfo3D getSeriesInfo3D();

    IRenderableSeries3D getRenderableSeries();

    boolean update(HitTestInfo3D hitTestInfo);
}
