// Stand-in for the charting library's IRootSceneEntity.
package com.ixvevio.charting3d.visuals;

import com.ixvevio.charting3d.visuals.primitives.IBaseSceneEntity;

public interface IRootSceneEntity extends IBaseSceneEntity {
    void addEntity(IBaseSceneEntity entity);

    void removeEntity(IBaseSceneEntity entity);
}
