// Stand-in for the charting library's ITickProvider.
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.core.framework.IAttachable;

public interface ITickProvider extends IAttachable {
    void update();

    Ticks getTicks();
}
