// Stand-in for the charting library's ISeriesTooltipCore.
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.core.framework.IViewContainer;

public interface ISeriesTooltipCore extends ICleanable, IAttachable, IThemeable {
    void setTooltipBackgroundColor(int color);

    void setTooltipStroke(int color);

    void setTooltipTextColor(int color);

    void placeInto(IViewContainer parentViewContainer);

    void removeFrom(IViewContainer parentViewContainer);

    void invalidate();

    void requestLayout();

    void onDrawTooltipOverlay(Canvas canvas);

    void updateTooltip(Action2<View, PointF> layoutAction, PointF point);
}
