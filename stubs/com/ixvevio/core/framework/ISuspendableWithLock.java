// Stand-in for the charting library's ISuspendableWithLock.
package com.ixvevio.core.framework;

import java.util.concurrent.locks.ReadWriteLock;

public interface ISuspendableWithLock extends ISuspendable {
    ReadWriteLock getLock();
}
