// Stand-in for the charting library's DefaultTickCoordinatesProvider: the axis ticks mapped to
// pixels by the axis coordinate calculator.
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.numerics.tickProviders.Ticks;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.model.FloatValues;

public class DefaultTickCoordinatesProvider extends AxisProviderBase implements ITickCoordinatesProvider {
    private final TickCoordinates tickCoordinates = new TickCoordinates();

    @Override
    public TickCoordinates getTickCoordinates() {
        return tickCoordinates;
    }

    @Override
    public void update() {
        final ICoordinateCalculator calculator = getAxis().getCurrentCoordinateCalculator();
        final Ticks ticks = getAxis().getTickProvider().getTicks();
        map(ticks.getMajorTicks(), tickCoordinates.getMajorTickCoordinates(), calculator);
        map(ticks.getMinorTicks(), tickCoordinates.getMinorTickCoordinates(), calculator);
    }

    private static void map(DoubleValues values, FloatValues coordinates, ICoordinateCalculator calculator) {
        coordinates.clear();
        if (calculator == null) return;
        for (int i = 0; i < values.size(); i++) coordinates.add(calculator.getCoordinate(values.get(i)));
    }
}
