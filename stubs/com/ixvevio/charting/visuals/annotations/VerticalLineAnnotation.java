// Stand-in for the charting library's VerticalLineAnnotation.
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;

import com.ixvevio.charting.visuals.axes.IAxis;

public class VerticalLineAnnotation extends LineAnnotationWithLabelsBase {
    public VerticalLineAnnotation() {
    }

    public VerticalLineAnnotation(Context context) {
        super(context);
    }

    @Override
    protected IAxis getLabelAxis() {
        return getXAxis();
    }

    @Override
    protected Comparable getLabelValue() {
        return getX1();
    }
}
