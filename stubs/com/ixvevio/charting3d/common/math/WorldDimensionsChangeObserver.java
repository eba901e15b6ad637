// Stand-in for the charting library's WorldDimensionsChangeObserver.
package com.ixvevio.charting3d.common.math;

public interface WorldDimensionsChangeObserver {
    void onWorldDimensionsChanged(Vector3 worldDimensions);
}
