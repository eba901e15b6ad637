// Stand-in for the charting library's ISuspendable.
package com.ixvevio.core.framework;

import java.util.concurrent.atomic.AtomicInteger;

public interface ISuspendable {
    boolean getIsSuspended();

    IUpdateSuspender suspendUpdates();

    void resumeUpdates(IUpdateSuspender suspender);

    void decrementSuspend();

    AtomicInteger getUpdateSuspenderCount();
}
