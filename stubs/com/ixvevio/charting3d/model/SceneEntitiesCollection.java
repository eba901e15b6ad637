// Stand-in for the charting library's SceneEntitiesCollection.
package com.ixvevio.charting3d.model;

import com.ixvevio.charting3d.visuals.primitives.IBaseSceneEntity;
import com.ixvevio.core.observable.ObservableCollection;

public class SceneEntitiesCollection extends ObservableCollection<IBaseSceneEntity> {
}
