// Stand-in for the charting library's DrawMeshAs.
package com.ixvevio.charting3d.visuals.renderableSeries.data;

public enum DrawMeshAs {
    Wireframe, SolidMesh, SolidWireframe, SolidWithContours
}
