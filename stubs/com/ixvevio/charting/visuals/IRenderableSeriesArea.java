// Stand-in for the charting library's IRenderableSeriesArea.
package com.ixvevio.charting.visuals;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.framework.IView;

public interface IRenderableSeriesArea extends IHitTestable, IView {
}
