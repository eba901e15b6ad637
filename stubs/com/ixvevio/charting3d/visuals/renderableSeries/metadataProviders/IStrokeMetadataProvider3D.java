// Stand-in for the charting library's IStrokeMetadataProvider3D.
package com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders;

import com.ixvevio.core.model.IntegerValues;

public interface IStrokeMetadataProvider3D extends IMetadataProvider3D {
    void updateStrokeColors(IntegerValues colors, int defaultColor);
}
