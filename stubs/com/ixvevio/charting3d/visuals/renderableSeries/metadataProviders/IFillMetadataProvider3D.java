// Stand-in for the charting library's IFillMetadataProvider3D.
package com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders;

import com.ixvevio.core.model.IntegerValues;

public interface IFillMetadataProvider3D extends IMetadataProvider3D {
    void updateFillColors(IntegerValues colors, int defaultColor);
}
