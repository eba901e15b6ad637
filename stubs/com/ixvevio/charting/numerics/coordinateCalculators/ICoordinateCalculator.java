// Stand-in for the charting library's ICoordinateCalculator.
package com.ixvevio.charting.numerics.coordinateCalculators;

public interface ICoordinateCalculator {
    float getCoordinate(double dataValue);

    double getDataValue(float coordinate);

    void getCoordinates(double[] dataValues, float[] coordinates, int count);

    int getViewportDimension();

    boolean hasFlippedCoordinates();

    boolean isHorizontalAxisCalculator();
}
