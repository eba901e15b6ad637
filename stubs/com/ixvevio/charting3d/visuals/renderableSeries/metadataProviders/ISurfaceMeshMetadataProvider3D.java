// Stand-in for the charting library's ISurfaceMeshMetadataProvider3D.
package com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders;

import com.ixvevio.core.model.IntegerValues;

public interface ISurfaceMeshMetadataProvider3D extends IMetadataProvider3D {
    void updateMeshColors(IntegerValues colors);
}
