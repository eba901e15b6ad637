// Stand-in for the charting library's IPointMarker.
package com.ixvevio.charting.visuals.pointmarkers;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.PenStyle;

import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.IInvalidatableElement;

public interface IPointMarker extends IAttachable, IInvalidatableElement {
    BrushStyle getFillStyle();

    int getHeight();

    IRenderableSeries getRenderableSeries();

    PenStyle getStrokeStyle();

    int getWidth();

    void onRenderSurfaceChanged();

    void setFillStyle(BrushStyle fillStyle);

    void setStrokeStyle(PenStyle strokeStyle);

    void setHeight(int height);

    void setWidth(int width);

    void setSize(int width, int height);
}
