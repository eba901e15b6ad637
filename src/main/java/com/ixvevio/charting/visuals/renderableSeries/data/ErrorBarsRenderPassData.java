/*
 * Holds the per-pass data for an error-bar series and turns its stored errors into bar end
 * positions. The base type's update path calls updateHighLowCoords, which first rewrites
 * highValues and lowValues in place. Each slot changes from an error amount into the data value
 * plus or minus that error, measured along the axis picked by errorDirection. The matching
 * coordinate calculator then maps those end values into highCoords and lowCoords. clear and
 * dispose reset the bar settings after the base type has reset its own state.
 */
package com.ixvevio.charting.visuals.renderableSeries.data;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.ErrorMode;
import com.ixvevio.charting.visuals.renderableSeries.ErrorType;

public class ErrorBarsRenderPassData extends HlRenderPassData
{
    /**
     * Reset to NaN by resetFields, so it stays NaN until the field is set again.
     */
    public float dataPointWidthPx;
    public ErrorDirection errorDirection;
    public ErrorMode errorMode;
    public ErrorType errorType;
    
    @Override
    public void clear()
    {
        super.clear();
        resetFields();
    }
    
    @Override
    public void dispose()
    {
        super.dispose();
        resetFields();
    }
    
    /**
     * After this runs, highValues and lowValues hold absolute end positions, not error amounts.
     * Running it twice on the same data would offset the values a second time.
     */
    @Override
    protected void updateHighLowCoords(int pointsCount, ICoordinateCalculator yCoordCalc)
    {
        final ICoordinateCalculator coordCalc;

        // For vertical bars the errors move along Y and are mapped by the Y calculator. Any other
        // direction moves along X and is mapped by the X calculator.
        if (errorDirection == ErrorDirection.Vertical)
        {
            coordCalc = this.yCoordCalc;

            applyErrors(highValues.getItemsArray(), yValues.getItemsArray(), pointsCount, true);
            applyErrors(lowValues.getItemsArray(), yValues.getItemsArray(), pointsCount, false);
        }
        else // ErrorDirection.Horizontal
        {
            coordCalc = this.xCoordCalc;

            applyErrors(highValues.getItemsArray(), xValues.getItemsArray(), pointsCount, true);
            applyErrors(lowValues.getItemsArray(), xValues.getItemsArray(), pointsCount, false);
        }

        // The target arrays are sized to pointsCount before getCoordinates writes pointsCount
        // entries into them.
        highCoords.setSize(pointsCount);
        coordCalc.getCoordinates(highValues.getItemsArray(), highCoords.getItemsArray(), pointsCount);

        lowCoords.setSize(pointsCount);
        coordCalc.getCoordinates(lowValues.getItemsArray(), lowCoords.getItemsArray(), pointsCount);
    }
    
    /**
     * Restores the defaults of vertical direction and both-sided mode. errorType is not touched
     * here.
     */
    private void resetFields()
    {
        dataPointWidthPx = Float.NaN;
        errorDirection = ErrorDirection.Vertical;
        errorMode = ErrorMode.Both;
    }
    
    // Replaces each error value in place with the value offset by that error.
    private void applyErrors(double[] errorValues, double[] xOrYValues, int pointsCount, boolean isHiError)
    {
        // Relative errors scale with the data value, and absolute errors are used as given.
        final boolean isRelative = errorType == ErrorType.Relative;
        // High errors are added and low errors are subtracted. For value 10 with absolute error 2,
        // high becomes 12 and low becomes 8.
        final double direction = isHiError ? 1: -1;

        for (int i = 0; i < pointsCount; i++)
        {
            final double value = xOrYValues[i];
            // With value 10 and relative error 0.2, the offset is 10 * 0.2 = 2, so high becomes 12
            // and low becomes 8, the same as an absolute error of 2.
            final double xOrYValue = isRelative ? /*relative*/ value * errorValues[i] : /*absolute*/ errorValues[i];

            errorValues[i] = value + xOrYValue * direction;
        }
    }
}
