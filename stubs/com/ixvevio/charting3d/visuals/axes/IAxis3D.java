// Stand-in for the charting library's IAxis3D.
package com.ixvevio.charting3d.visuals.axes;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.charting3d.common.math.WorldDimensionsChangeObserver;

import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.rendering.RenderPassState3D;

public interface IAxis3D extends IAxisCore, WorldDimensionsChangeObserver {
    int getTextColor();

    String getTextFont();

    float getTextSize();

    void setAxisTitleOffset(float axisTitleOffset);

    void setPlaneBorderThickness(float planeBorderThickness);

    void setTextColor(int textColor);

    void setTextFont(String textFont);

    void setTextSize(float textSize);

    void setTickLabelOffset(float tickLabelOffset);

    void update(RenderPassState3D renderPassState);

    int getPlaneBorderColor();

    void updateCore();

    void setNegativeSideClipping(AxisSideClipping side);

    void setPlaneBorderColor(int planeBorderColor);

    void setPositiveSideClipping(AxisSideClipping side);

    void setTickLabelAlignment(TextAlignment3D tickLabelAlignment);

    void setAxisDirection3D(AxisDirection3D axisDirection);

    AxisDirection3D getAxisDirection3D();

    float getAxisTitleOffset();

    AxisSideClipping getNegativeSideClipping();

    IIxveVioSurface3D getParentSurface();

    float getPlaneBorderThickness();

    AxisSideClipping getPositiveSideClipping();

    TextAlignment3D getTickLabelAlignment();

    float getTickLabelOffset();
}
