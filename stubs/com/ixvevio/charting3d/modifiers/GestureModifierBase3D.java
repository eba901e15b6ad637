// Stand-in for the charting library's GestureModifierBase3D: feeds touches to a gesture detector.
package com.ixvevio.charting3d.modifiers;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class GestureModifierBase3D extends ChartModifierBase3D {
    private final GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return GestureModifierBase3D.this.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return GestureModifierBase3D.this.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return GestureModifierBase3D.this.onSingleTapConfirmed(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            GestureModifierBase3D.this.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return GestureModifierBase3D.this.onScroll(e1, e2, distanceX, distanceY);
        }
    };
    private GestureDetector gestureDetector;
    private int executeOnPointerCount = -1;

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        if (gestureDetector != null && getIsEnabled() && checkPointerCounter(args.e, executeOnPointerCount))
            args.isHandled |= gestureDetector.onTouchEvent(args.e);
    }

    public final void setExecuteOnPointerCount(int executeOnPointerCount) {
        this.executeOnPointerCount = executeOnPointerCount;
    }

    public boolean onDoubleTap(MotionEvent e) {
        return false;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }
}
