/*
 * Feeds modifier touch events into an Android ScaleGestureDetector whose listener is this object,
 * so subclasses only implement the scale callbacks. The detector is created in attachTo and
 * cleared in detach, so onTouch relies on attachTo having run first.
 */
package com.ixvevio.charting3d.modifiers;

import android.view.ScaleGestureDetector;

import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class ScaleModifierBase3D extends ChartModifierBase3D implements ScaleGestureDetector.OnScaleGestureListener {
    private ScaleGestureDetector scaleDetector;

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        // The |= keeps the event marked handled if the base or an earlier modifier already did so.
        args.isHandled |= scaleDetector.onTouchEvent(args.e);
    }

    @Override
    public void detach() {
        scaleDetector = null;
        super.detach();
    }
}
