// Stand-in for the charting library's CrossDrawableBehavior.
package com.ixvevio.charting.modifiers.behaviors;

import android.graphics.Paint;

public class CrossDrawableBehavior<T> extends DrawableBehavior<T> {
    public final Paint tooltipPointMarkerPaint = new Paint();

    public CrossDrawableBehavior(Class<T> modifierType) {
        super(modifierType);
    }
}
