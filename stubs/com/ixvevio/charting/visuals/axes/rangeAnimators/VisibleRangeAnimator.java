// Stand-in for the charting library's VisibleRangeAnimator: nothing is animated on screen, the
// axis takes the target range at once.
package com.ixvevio.charting.visuals.axes.rangeAnimators;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.data.model.IRange;

public final class VisibleRangeAnimator implements IVisibleRangeAnimator {
    private IAxisCore axis;

    @Override
    public void animate(IRange toRange, long duration) {
        axis.getVisibleRange().setMinMaxDouble(toRange.getMinAsDouble(), toRange.getMaxAsDouble());
    }

    @Override
    public void cancelAnimation() {
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        axis = services.getService(IAxisCore.class);
    }

    @Override
    public void detach() {
        axis = null;
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }
}
