// Stand-in for the charting library's IMetadataProvider3D.
package com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders;

import com.ixvevio.charting.model.dataSeries.IDataSeriesCore;
import com.ixvevio.charting.model.dataSeries.IDataSeriesObserver;
import com.ixvevio.core.framework.IAttachable;

public interface IMetadataProvider3D extends IAttachable, IDataSeriesObserver {
    void onDataSeriesDrasticallyChanged(IDataSeriesCore dataSeries);
}
