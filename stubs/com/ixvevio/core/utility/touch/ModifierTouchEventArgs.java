// Stand-in for the charting library's ModifierTouchEventArgs.
package com.ixvevio.core.utility.touch;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.ixvevio.core.framework.IHitTestable;

public final class ModifierTouchEventArgs {
    public MotionEvent e;
    public IHitTestable source;
    public IReceiveMotionEvents target;
    public boolean isHandled;
    public boolean isMaster = true;

    public void setEventPointRelativeTo(PointF point, IHitTestable hitTestable) {
        point.set(e.getX(), e.getY());
        getPointRelativeTo(point, hitTestable);
    }

    public boolean isEventWithinBounds(IHitTestable hitTestable) {
        final PointF point = new PointF();
        setEventPointRelativeTo(point, hitTestable);
        return hitTestable.isPointWithinBounds(point.x, point.y);
    }

    public void getPointRelativeTo(PointF point, IHitTestable hitTestable) {
        if (source != null) source.translatePoint(point, hitTestable);
    }
}
