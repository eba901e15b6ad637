// Stand-in for the charting library's ISeriesAnimator.
package com.ixvevio.charting.visuals.renderableSeries.seriesAnimators;

import android.animation.TimeInterpolator;

import com.ixvevio.core.framework.IAttachable;

public interface ISeriesAnimator extends IAttachable {
    void animate(long duration);

    void animate(long duration, TimeInterpolator interpolator);

    void cancelAnimation();

    boolean isAnimating();
}
