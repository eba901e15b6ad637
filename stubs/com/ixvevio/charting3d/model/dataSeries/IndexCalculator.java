// Stand-in for the charting library's IndexCalculator (grid cell to flat index, row by row in z).
package com.ixvevio.charting3d.model.dataSeries;

public final class IndexCalculator {
    public final int xSize, zSize;

    public IndexCalculator(int xSize, int zSize) {
        this.xSize = xSize;
        this.zSize = zSize;
    }

    public int getIndex(int xIndex, int zIndex) {
        return zIndex * xSize + xIndex;
    }
}
