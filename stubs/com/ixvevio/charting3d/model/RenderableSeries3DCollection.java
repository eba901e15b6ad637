// Stand-in for the charting library's RenderableSeries3DCollection.
package com.ixvevio.charting3d.model;

import com.ixvevio.charting3d.visuals.renderableSeries.IRenderableSeries3D;
import com.ixvevio.core.observable.ObservableCollection;

public class RenderableSeries3DCollection extends ObservableCollection<IRenderableSeries3D> {
}
