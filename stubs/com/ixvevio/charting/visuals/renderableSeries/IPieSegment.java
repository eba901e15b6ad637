// Stand-in for the charting library's IPieSegment.
package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.drawing.common.BrushStyle;

public interface IPieSegment {
    BrushStyle getFillStyle();

    String getTitle();

    double getValue();

    boolean getIsSelected();

    void setIsSelected(boolean isSelected);

    IStyle getSelectedSegmentStyle();

    void setSelectedSegmentStyle(IStyle style);
}
