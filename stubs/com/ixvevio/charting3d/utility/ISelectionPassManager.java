// Stand-in for the charting library's ISelectionPassManager.
package com.ixvevio.charting3d.utility;

public interface ISelectionPassManager {
    void tryEnableSelectionPassFor(Object requester);

    void tryDisableSelectionPassFor(Object requester);
}
