// Stand-in for the charting library's IViewport3D.
package com.ixvevio.charting3d.visuals.rendering;

import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.interop.SCRTSceneWorld;
import com.ixvevio.charting3d.visuals.primitives.IEntityIdProvider;
import com.ixvevio.charting3d.common.math.WorldDimensionsChangeObserver;

public interface IViewport3D {
    void addWorldDimensionsObserver(WorldDimensionsChangeObserver observer);

    void removeWorldDimensionsObserver(WorldDimensionsChangeObserver observer);

    boolean getIsLeftHandedCoordinateSystem();

    void setIsLeftHandedCoordinateSystem(boolean isLeftHanded);

    IEntityIdProvider getIdProvider();

    boolean getIsFpsCounterVisible();

    boolean getIsXyzGizmoVisible();

    int getViewportHeight();

    int getViewportWidth();

    SCRTSceneWorld getWorld();

    Vector3 getWorldDimensions();

    void setIsFpsCounterVisible(boolean fpsCounterVisible);

    void setIsXyzGizmoVisible(boolean xyzGizmoVisible);
}
