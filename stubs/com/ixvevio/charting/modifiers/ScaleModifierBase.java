// Stand-in for the charting library's ScaleModifierBase: feeds touches to a scale gesture detector.
package com.ixvevio.charting.modifiers;

import android.view.ScaleGestureDetector;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public abstract class ScaleModifierBase extends ChartModifierBase implements ScaleGestureDetector.OnScaleGestureListener {
    protected final IIxveVioSurface getParentSurface() {
        return isAttached() ? getServices().getService(IIxveVioSurface.class) : null;
    }

    private ScaleGestureDetector scaleDetector;

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        scaleDetector = new ScaleGestureDetector(getContext(), this);
    }

    @Override
    public void detach() {
        scaleDetector = null;
        super.detach();
    }

    @Override
    public void onTouch(ModifierTouchEventArgs args) {
        super.onTouch(args);
        if (scaleDetector != null && getIsEnabled()) args.isHandled |= scaleDetector.onTouchEvent(args.e);
    }
}
