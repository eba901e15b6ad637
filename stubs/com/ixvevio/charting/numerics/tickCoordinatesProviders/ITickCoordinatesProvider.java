// Stand-in for the charting library's ITickCoordinatesProvider.
package com.ixvevio.charting.numerics.tickCoordinatesProviders;

import com.ixvevio.core.framework.IAttachable;

public interface ITickCoordinatesProvider extends IAttachable {
    void update();

    TickCoordinates getTickCoordinates();
}
