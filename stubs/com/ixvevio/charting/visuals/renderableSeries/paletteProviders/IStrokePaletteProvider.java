// Stand-in for the charting library's IStrokePaletteProvider.
package com.ixvevio.charting.visuals.renderableSeries.paletteProviders;

import com.ixvevio.core.model.IntegerValues;

public interface IStrokePaletteProvider {
    void update();

    IntegerValues getStrokeColors();
}
