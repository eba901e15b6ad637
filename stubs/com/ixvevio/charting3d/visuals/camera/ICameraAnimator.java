// Stand-in for the charting library's ICameraAnimator.
package com.ixvevio.charting3d.visuals.camera;

import com.ixvevio.core.framework.IAttachable;

import com.ixvevio.charting3d.common.math.Vector3;

public interface ICameraAnimator extends IAttachable {
    void animate(Vector3 endPosition, Vector3 endTarget, long duration);

    boolean isAnimating();

    void cancelAnimation();
}
