// Stand-in for the charting library's IRenderSurface3D.
package com.ixvevio.charting3d.visuals.rendering;

public interface IRenderSurface3D {
    IViewport3D getViewport();

    void invalidateElement();

    void setRenderer(IRenderSurface3DRenderer renderer);
}
