// Stand-in for the charting library's IHitTestable.
package com.ixvevio.core.framework;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

public interface IHitTestable {
    boolean getBoundsRelativeTo(Rect outRect, IHitTestable hitTestReceiver);

    boolean getBoundsRelativeTo(RectF outRect, IHitTestable hitTestReceiver);

    boolean translatePoint(PointF point, IHitTestable hitTestReceiver);

    boolean isPointWithinBounds(float x, float y, IHitTestable hitTestReceiver);

    boolean isPointWithinBounds(float x, float y);
}
