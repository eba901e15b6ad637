// Stand-in for the charting library's IVisibleRangeAnimator.
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.data.model.IRange;

public interface IVisibleRangeAnimator extends IAttachable {
    void animate(IRange toRange, long duration);

    void cancelAnimation();

    boolean isAnimating();
}
