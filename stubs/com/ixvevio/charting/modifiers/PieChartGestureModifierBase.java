// Stand-in for the charting library's PieChartGestureModifierBase: feeds touches to a gesture
// detector.
package com.ixvevio.charting.modifiers;

import android.view.GestureDetector;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class PieChartGestureModifierBase extends PieChartModifierBase {
    private final GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(android.view.MotionEvent e) {
            PieChartGestureModifierBase.this.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(android.view.MotionEvent e) {
            return PieChartGestureModifierBase.this.onSingleTapConfirmed(e);
        }
    };
    private GestureDetector gestureDetector;

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        if (gestureDetector != null && getIsEnabled()) args.isHandled |= gestureDetector.onTouchEvent(args.e);
    }

    public void onLongPress(android.view.MotionEvent e) {
    }

    public boolean onSingleTapConfirmed(android.view.MotionEvent e) {
        return false;
    }
}
