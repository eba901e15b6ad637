// Stand-in for the charting library's base of the axis providers (ticks, labels, coordinates):
// it knows its axis once attached to it.
package com.ixvevio.charting.numerics;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;

public abstract class AxisProviderBase implements IAttachable {
    private IAxisCore axis;

    public final IAxisCore getAxis() {
        return axis;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        axis = services.getService(IAxisCore.class);
    }

    @Override
    public void detach() {
        axis = null;
    }

    @Override
    public final boolean isAttached() {
        return axis != null;
    }

    public void update() {
    }
}
