// Stand-in for the charting library's TickProvider: refills the axis ticks on each update.
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.core.model.DoubleValues;

public abstract class TickProvider extends AxisProviderBase implements ITickProvider {
    private final Ticks ticks = new Ticks();

    @Override
    public final Ticks getTicks() {
        return ticks;
    }

    @Override
    public final void update() {
        ticks.getMajorTicks().clear();
        ticks.getMinorTicks().clear();
        updateTicks(ticks.getMinorTicks(), ticks.getMajorTicks());
    }

    protected abstract void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks);
}
