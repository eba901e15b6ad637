// Stand-in for the native 3D engine's SCRTSceneWorld.
package com.ixvevio.charting3d.interop;

import com.ixvevio.charting3d.common.math.WorldDimensions;

public class SCRTSceneWorld {
    private final TSRCamera mainCamera = new TSRCamera();
    private final SCRTSceneEntity root = new SCRTSceneEntity();
    private boolean leftHanded;

    public void init() {
    }

    public void delete() {
    }

    public void addEntity(SCRTSceneEntity entity) {
        root.addChildEntityInternal(entity);
    }

    public TSRCamera getMainCamera() {
        return mainCamera;
    }

    public boolean isLeftHanded() {
        return leftHanded;
    }

    public void setLeftHanded(boolean leftHanded) {
        this.leftHanded = leftHanded;
    }

    /**
     * Clip planes and world dimensions are dropped in this stub, while the native world keeps
     * them.
     */
    public void setClipPlane(int index, boolean enabled) {
    }

    public void setWorldDimensions(WorldDimensions dimensions) {
    }
}
