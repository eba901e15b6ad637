// Stand-in for the charting library's IRenderPassDataTransformation.
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.core.framework.IAttachable;

public interface IRenderPassDataTransformation extends IAttachable {
    void onAnimationStart(float value);

    void onAnimationEnd();

    void setCurrentProgress(float progress);
}
