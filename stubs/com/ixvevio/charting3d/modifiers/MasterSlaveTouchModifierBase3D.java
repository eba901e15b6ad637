// Stand-in for the charting library's MasterSlaveTouchModifierBase3D.
package com.ixvevio.charting3d.modifiers;

public abstract class MasterSlaveTouchModifierBase3D extends ChartModifierBase3D {
    protected int executeOnPointerCount = -1;

    public final void setExecuteOnPointerCount(int executeOnPointerCount) {
        this.executeOnPointerCount = executeOnPointerCount;
    }
}
