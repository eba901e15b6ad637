// Stand-in for the charting library's IViewportManager3D.
package com.ixvevio.charting3d.viewportManagers;

import com.ixvevio.core.framework.IAttachable;

public interface IViewportManager3D extends IAttachable {
    void zoomExtents();

    void zoomExtentsX();

    void zoomExtentsY();

    void zoomExtentsZ();

    void animateZoomExtents(long durationMs);

    void animateZoomExtentsX(long durationMs);

    void animateZoomExtentsY(long durationMs);

    void animateZoomExtentsZ(long durationMs);
}
