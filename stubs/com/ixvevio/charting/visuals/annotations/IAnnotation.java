// Stand-in for the charting library's IAnnotation.
package com.ixvevio.charting.visuals.annotations;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.IServiceProvider;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;
import com.ixvevio.core.framework.ISuspendable;

public interface IAnnotation extends IAttachable, ISuspendable, IInvalidatableElement, IServiceProvider {
    Comparable getX1();

    void setX1(Comparable x1);

    Comparable getY1();

    void setY1(Comparable y1);

    Comparable getX2();

    void setX2(Comparable x2);

    Comparable getY2();

    void setY2(Comparable y2);

    String getXAxisId();

    void setXAxisId(String xAxisId);

    String getYAxisId();

    void setYAxisId(String yAxisId);

    IAxis getXAxis();

    IAxis getYAxis();
}
