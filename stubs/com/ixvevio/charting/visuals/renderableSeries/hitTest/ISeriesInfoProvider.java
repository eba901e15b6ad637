// Stand-in for the charting library's ISeriesInfoProvider.
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.tooltips.ISeriesTooltip;

public interface ISeriesInfoProvider {
    ISeriesTooltip getSeriesTooltip();

    ISeriesTooltip getSeriesTooltip(Class<?> modifierType);
}
