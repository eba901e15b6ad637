// Stand-in for the charting library's IBaseSceneEntity.
package com.ixvevio.charting3d.visuals.primitives;

import com.ixvevio.charting3d.model.SceneEntitiesCollection;

public interface IBaseSceneEntity extends AutoCloseable {
    SceneEntitiesCollection getChildren();

    void render();

    void update(float elapsedSeconds);

    void dispose();
}
