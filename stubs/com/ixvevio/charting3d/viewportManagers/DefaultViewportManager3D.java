// Stand-in for the charting library's DefaultViewportManager3D: zooming to extents sets each axis
// to its maximum range (at once; nothing is animated).
package com.ixvevio.charting3d.viewportManagers;

import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.axes.IAxis3D;
import com.ixvevio.core.IServiceContainer;

public class DefaultViewportManager3D implements IViewportManager3D {
    private IIxveVioSurface3D surface;

    @Override
    public void attachTo(IServiceContainer services) {
        surface = services.getService(IIxveVioSurface3D.class);
    }

    @Override
    public void detach() {
        surface = null;
    }

    @Override
    public boolean isAttached() {
        return surface != null;
    }

    private static void zoomToMaximum(IAxis3D axis) {
        if (axis != null) axis.animateVisibleRangeTo(axis.getMaximumRange(), 0);
    }

    @Override
    public void zoomExtents() {
        zoomExtentsX();
        zoomExtentsY();
        zoomExtentsZ();
    }

    @Override
    public void zoomExtentsX() {
        if (surface != null) zoomToMaximum(surface.getXAxis());
    }

    @Override
    public void zoomExtentsY() {
        if (surface != null) zoomToMaximum(surface.getYAxis());
    }

    @Override
    public void zoomExtentsZ() {
        if (surface != null) zoomToMaximum(surface.getZAxis());
    }

    @Override
    public void animateZoomExtents(long durationMs) {
        zoomExtents();
    }

    @Override
    public void animateZoomExtentsX(long durationMs) {
        zoomExtentsX();
    }

    @Override
    public void animateZoomExtentsY(long durationMs) {
        zoomExtentsY();
    }

    @Override
    public void animateZoomExtentsZ(long durationMs) {
        zoomExtentsZ();
    }
}
