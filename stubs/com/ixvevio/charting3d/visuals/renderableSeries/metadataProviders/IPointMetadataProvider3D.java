// Stand-in for the charting library's IPointMetadataProvider3D.
package com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders;

import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;

public interface IPointMetadataProvider3D extends IMetadataProvider3D {
    void updatePointMetadata(IntegerValues colors, FloatValues sizes, int defaultColor, float defaultSize);
}
