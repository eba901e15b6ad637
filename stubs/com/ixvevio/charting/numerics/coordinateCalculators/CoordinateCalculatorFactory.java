// Stand-in for the charting library's CoordinateCalculatorFactory: a linear mapping between data
// values and pixels (vertical axes grow upwards unless flipped).
package com.ixvevio.charting.numerics.coordinateCalculators;

import com.ixvevio.charting.visuals.axes.AxisParams;

public final class CoordinateCalculatorFactory {
    private CoordinateCalculatorFactory() {}

    public static ICoordinateCalculator create(AxisParams axisParams, double min, double max) {
        return new LinearCalculator(axisParams.viewportDimension, min, max, axisParams.isHorizontalAxis,
                axisParams.isHorizontalAxis == axisParams.flipCoordinates);
    }

    private static final class LinearCalculator implements ICoordinateCalculator {
        private final int dimension;
        private final double min, max;
        private final boolean horizontal, flipped;

        LinearCalculator(int dimension, double min, double max, boolean horizontal, boolean flipped) {
            this.dimension = dimension;
            this.min = min;
            this.max = max;
            this.horizontal = horizontal;
            this.flipped = flipped;
        }

        @Override
        public float getCoordinate(double dataValue) {
            final double fraction = (dataValue - min) / (max - min);
            return (float) ((flipped ? 1 - fraction : fraction) * dimension);
        }

        @Override
        public void getCoordinates(double[] dataValues, float[] coordinates, int count) {
            for (int i = 0; i < count; i++) coordinates[i] = getCoordinate(dataValues[i]);
        }

        @Override
        public double getDataValue(float coordinate) {
            final double fraction = coordinate / (double) dimension;
            return min + (flipped ? 1 - fraction : fraction) * (max - min);
        }

        @Override
        public int getViewportDimension() {
            return dimension;
        }

        @Override
        public boolean hasFlippedCoordinates() {
            return flipped;
        }

        @Override
        public boolean isHorizontalAxisCalculator() {
            return horizontal;
        }
    }
}
