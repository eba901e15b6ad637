// Stand-in for the charting library's UniformZValues (evenly spaced values of a grid axis).
package com.ixvevio.charting3d.model.dataSeries.grid;

final class UniformZValues extends UniformValuesBase {
    private final int xSize;

    UniformZValues(int xSize, double start, double step) {
        super(xSize, start, step);
        this.xSize = xSize;
    }

    @Override
    protected int toSourceIndex(int index) {
        return index / xSize;
    }
}
