// Stand-in for the charting library's IChartModifier3D.
package com.ixvevio.charting3d.modifiers;

import com.ixvevio.charting.modifiers.IChartModifierCore;

public interface IChartModifier3D extends IChartModifierCore {
    void onChartRendered();
}
