// Stand-in for the charting library's DisposableBase.
package com.ixvevio.core.framework;

public abstract class DisposableBase implements AutoCloseable {
    public abstract void dispose();

    @Override
    public final void close() {
        dispose();
    }
}
