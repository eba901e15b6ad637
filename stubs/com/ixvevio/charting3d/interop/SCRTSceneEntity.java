// Stand-in for the native 3D engine's SCRTSceneEntity: a scene node that draws nothing.
package com.ixvevio.charting3d.interop;

import java.util.ArrayList;
import java.util.List;

public class SCRTSceneEntity {
    private final List<SCRTSceneEntity> children = new ArrayList<>();
    private int entityId;
    private boolean visible = true;

    public void render() {
    }

    public void update(float elapsedSeconds) {
    }

    public void addChildEntityInternal(SCRTSceneEntity child) {
        children.add(child);
    }

    public void removeChildEntityInternal(SCRTSceneEntity child) {
        children.remove(child);
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The material is dropped in this stub, while the native entity keeps it for drawing.
     */
    public void setMaterial(TSRMaterial material) {
    }
}
