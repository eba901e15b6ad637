// Stand-in for the charting library's TouchModifierBase: routes down, move and up touches.
package com.ixvevio.charting.modifiers;

import android.view.MotionEvent;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class TouchModifierBase extends ChartModifierBase {
    protected final IIxveVioSurface getParentSurface() {
        return isAttached() ? getServices().getService(IIxveVioSurface.class) : null;
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        if (!getIsEnabled() || args.isHandled && !getReceiveHandledEvents()) return;
        switch (args.e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: args.isHandled |= onTouchDown(args); break;
            case MotionEvent.ACTION_MOVE: args.isHandled |= onTouchMove(args); break;
            case MotionEvent.ACTION_UP: args.isHandled |= onTouchUp(args); break;
            default: break;
        }
    }

    protected abstract boolean onTouchDown(ModifierTouchEventArgs args);

    protected abstract boolean onTouchMove(ModifierTouchEventArgs args);

    protected abstract boolean onTouchUp(ModifierTouchEventArgs args);
}
