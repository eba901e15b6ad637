// Stand-in for the charting library's MeshPaletteMode.
package com.ixvevio.charting3d.visuals.renderableSeries.data;

public enum MeshPaletteMode {
    Solid, HeightMapSolidCells, HeightMapInterpolated, Textured
}
