// Stand-in for the charting library's ISelectableMetadataProvider3D.
package com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders;

public interface ISelectableMetadataProvider3D extends IMetadataProvider3D {
    void deselectAll();

    void performSelection(int vertexId);

    void performSelection(boolean isSelected, int vertexId);
}
