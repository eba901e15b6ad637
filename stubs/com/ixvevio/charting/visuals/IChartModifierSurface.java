// Stand-in for the charting library's IChartModifierSurface.
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IView;

public interface IChartModifierSurface extends IHitTestable, IView {
}
