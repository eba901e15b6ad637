// Stand-in for the charting library's GestureModifierBase: feeds touches to a gesture detector.
package com.ixvevio.charting.modifiers;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class GestureModifierBase extends ChartModifierBase implements GestureDetector.OnGestureListener {
    protected final IIxveVioSurface getParentSurface() {
        return isAttached() ? getServices().getService(IIxveVioSurface.class) : null;
    }

    private GestureDetector gestureDetector;
    private ModifierTouchEventArgs originalTouchEvent;

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        gestureDetector = new GestureDetector(getContext(), this);
    }

    @Override
    public void detach() {
        gestureDetector = null;
        super.detach();
    }

    protected final ModifierTouchEventArgs getOriginalTouchEvent() {
        return originalTouchEvent;
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        if (gestureDetector == null || !getIsEnabled() || args.isHandled && !getReceiveHandledEvents()) return;
        originalTouchEvent = args;
        args.isHandled |= gestureDetector.onTouchEvent(args.e);
        final int action = args.e.getActionMasked();
        if (action == MotionEvent.ACTION_UP) onUp(args.e);
        else if (action == MotionEvent.ACTION_CANCEL) onCancel(args.e);
    }

    protected void onUp(MotionEvent e) {
    }

    protected void onCancel(MotionEvent e) {
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
