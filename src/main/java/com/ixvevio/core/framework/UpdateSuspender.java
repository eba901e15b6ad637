/*
 * Suspends updates on a target while work runs, by counting live suspenders in a counter the
 * target supplies. The constructor increments the counter and dispose decrements it. When the
 * count returns to zero, the last suspender disposed resumes the target, but only if its own
 * resumeTargetOnClose flag is true. The using helpers wrap a callback in this pattern, one variant
 * also holding the target's write lock, and they log exceptions instead of rethrowing them.
 */
package com.ixvevio.core.framework;

import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.concurrent.locks.Lock;

public final class UpdateSuspender extends DisposableBase implements IUpdateSuspender
{
    private final ISuspendable suspendable;
    private boolean resumeTargetOnClose;

    @Override
    public boolean isSuspended() {
        return UpdateSuspender.getIsSuspended(suspendable);
    }

    public static boolean getIsSuspended(ISuspendable suspendable) {
        // Reports the target's shared count, so this is true while any suspender on that target is
        // live, not only this one.
        return suspendable.getUpdateSuspenderCount().get() != 0;
    }

    public static void using(ISuspendable suspendable, Runnable callback)
    {
        // The suspender is closed when the block exits. An exception from the callback or from
        // closing reaches the logger and is not rethrown.
        try (IUpdateSuspender ignored = suspendable.suspendUpdates()) {
            callback.run();
        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

    public UpdateSuspender(ISuspendable suspendable)
    {
        this.suspendable = suspendable;
        resumeTargetOnClose = true;
        suspendable.getUpdateSuspenderCount().incrementAndGet();
    }

    @Override
    public final boolean getResumeTargetOnClose() {
        return resumeTargetOnClose;
    }

    @Override
    public final void setResumeTargetOnClose(boolean resumeTargetOnClose) {
        this.resumeTargetOnClose = resumeTargetOnClose;
    }

    @Override
    public void dispose()
    {
        // Nested use: outer A and inner B raise the count to 2. Disposing B leaves 1 and does
        // nothing else, then disposing A reaches 0 and resumes the target if A's flag is true.
        if(suspendable.getUpdateSuspenderCount().decrementAndGet() == 0)
            if(resumeTargetOnClose)
                suspendable.resumeUpdates(this);
    }

    public static void using(ISuspendableWithLock suspendable, Runnable callback)
    {
        try (IUpdateSuspender ignored = suspendable.suspendUpdates()) {

            // The write lock is taken after suspending and released in the inner finally, so it is
            // free again before the suspender closes and the target may resume.
            Lock lock = suspendable.getLock().writeLock();
            lock.lock();

            try {
                callback.run();
            }
            finally {
                lock.unlock();
            }

        } catch (Exception e) {
            IxveVioDebugLogger.instance().handleException(e);
        }
    }

}
