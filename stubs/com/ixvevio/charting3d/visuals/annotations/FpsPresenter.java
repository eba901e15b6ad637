// Stand-in for the charting library's FpsPresenter (draws nothing).
package com.ixvevio.charting3d.visuals.annotations;

import com.ixvevio.charting3d.interop.SCRTSceneEntity;

public final class FpsPresenter extends SCRTSceneEntity {
}
