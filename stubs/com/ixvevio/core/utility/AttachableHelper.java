// Stand-in for the charting library's AttachableHelper.
package com.ixvevio.core.utility;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;

public final class AttachableHelper {
    private AttachableHelper() {}

    public static void tryAttachTo(IServiceProvider owner, Object item) {
        // Items join an owner only once the owner itself is attached; attaching the owner attaches them.
        if (owner instanceof IAttachable && !((IAttachable) owner).isAttached()) return;
        tryAttachTo(owner.getServices(), item);
    }

    public static void tryAttachTo(IServiceContainer services, Object item) {
        if (item instanceof IAttachable && services != null && !((IAttachable) item).isAttached())
            ((IAttachable) item).attachTo(services);
    }

    public static void tryDetachFrom(IServiceProvider owner, Object item) {
        tryDetach(item);
    }

    public static void tryDetach(Object item) {
        if (item instanceof IAttachable && ((IAttachable) item).isAttached())
            ((IAttachable) item).detach();
    }
}
