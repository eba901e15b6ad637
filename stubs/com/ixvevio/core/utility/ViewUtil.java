// Stand-in for the charting library's ViewUtil (view bounds and point translation).
package com.ixvevio.core.utility;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.ixvevio.core.framework.IHitTestable;

public final class ViewUtil {
    private ViewUtil() {}

    public static boolean getBoundsRelativeTo(View view, IHitTestable receiver, Rect outRect) {
        final PointF origin = new PointF(0, 0);
        if (!translatePoint(view, origin, receiver)) return false;
        outRect.set((int) origin.x, (int) origin.y, (int) origin.x + view.getWidth(), (int) origin.y + view.getHeight());
        return true;
    }

    public static boolean getBoundsRelativeTo(View view, IHitTestable receiver, RectF outRect) {
        final PointF origin = new PointF(0, 0);
        if (!translatePoint(view, origin, receiver)) return false;
        outRect.set(origin.x, origin.y, origin.x + view.getWidth(), origin.y + view.getHeight());
        return true;
    }

    public static boolean translatePoint(View view, PointF point, IHitTestable receiver) {
        if (!(receiver instanceof View)) return false;
        final int[] from = new int[2], to = new int[2];
        view.getLocationInWindow(from);
        ((View) receiver).getLocationInWindow(to);
        point.offset(from[0] - to[0], from[1] - to[1]);
        return true;
    }

    public static boolean isPointWithinBounds(View view, float x, float y) {
        return x >= 0 && y >= 0 && x <= view.getWidth() && y <= view.getHeight();
    }

    public static boolean isPointWithinBounds(View view, float x, float y, IHitTestable receiver) {
        final PointF point = new PointF(x, y);
        return translatePoint(view, point, receiver) && receiver.isPointWithinBounds(point.x, point.y);
    }
}
