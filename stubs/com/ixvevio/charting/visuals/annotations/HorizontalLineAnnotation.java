// Stand-in for the charting library's HorizontalLineAnnotation.
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.axes.IAxis;

public class HorizontalLineAnnotation extends LineAnnotationWithLabelsBase {
    @Override
    protected IAxis getLabelAxis() {
        return getYAxis();
    }

    @Override
    protected Comparable getLabelValue() {
        return getY1();
    }
}
