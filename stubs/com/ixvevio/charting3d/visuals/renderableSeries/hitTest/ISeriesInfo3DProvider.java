// Stand-in for the charting library's ISeriesInfo3DProvider.
package com.ixvevio.charting3d.visuals.renderableSeries.hitTest;

import com.ixvevio.charting3d.visuals.renderableSeries.tooltips.ISeriesTooltip3D;
import com.ixvevio.core.framework.IAttachable;

public interface ISeriesInfo3DProvider extends IAttachable {
    ISeriesTooltip3D getSeriesTooltip(Class<?> modifierType);
}
