// Stand-in for the charting library's IPieSeriesInfoProvider.
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;

import com.ixvevio.core.framework.IAttachable;

public interface IPieSeriesInfoProvider extends IAttachable {
    PieSeriesInfo getSeriesInfo();

    IPieSeriesTooltip getSeriesTooltip(Class<?> modifierType);

    IPieSeriesTooltip getSeriesTooltip();
}
