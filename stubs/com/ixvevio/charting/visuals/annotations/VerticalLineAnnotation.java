// Stand-in for the charting library's VerticalLineAnnotation.
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.axes.IAxis;

public class VerticalLineAnnotation extends LineAnnotationWithLabelsBase {
    @Override
    protected IAxis getLabelAxis() {
        return getXAxis();
    }

    @Override
    protected Comparable getLabelValue() {
        return getX1();
    }
}
