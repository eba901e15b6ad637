// Stand-in for the charting library's HorizontalLineAnnotation.
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;

import com.ixvevio.charting.visuals.axes.IAxis;

public class HorizontalLineAnnotation extends LineAnnotationWithLabelsBase {
    public HorizontalLineAnnotation() {
    }

    public HorizontalLineAnnotation(Context context) {
        super(context);
    }

    @Override
    protected IAxis getLabelAxis() {
        return getYAxis();
    }

    @Override
    protected Comparable getLabelValue() {
        return getY1();
    }
}
