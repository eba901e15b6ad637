// Stand-in for the charting library's IAxis.
package com.ixvevio.charting.visuals.axes;

import android.graphics.RectF;

import com.ixvevio.core.framework.IHitTestable;

public interface IAxis extends IAxisCore {
    boolean isHorizontalAxis();

    boolean isXAxis();

    void setIsXAxis(boolean isXAxis);

    AxisAlignment getAxisAlignment();

    void setAxisAlignment(AxisAlignment axisAlignment);

    int getLayoutWidth();

    int getLayoutHeight();

    void layout(int width, int height);

    void update();

    boolean getBoundsRelativeTo(RectF outRect, IHitTestable hitTestReceiver);

    void zoomBy(double minFraction, double maxFraction);
}
