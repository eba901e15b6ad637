// Stand-in for the charting library's IIxveVioSurface3D.
package com.ixvevio.charting3d.visuals;

import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;

import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.model.ChartModifier3DCollection;
import com.ixvevio.charting3d.model.RenderableSeries3DCollection;
import com.ixvevio.charting3d.viewportManagers.IViewportManager3D;
import com.ixvevio.charting3d.visuals.axes.IAxis3D;
import com.ixvevio.charting3d.visuals.camera.ICameraController;
import com.ixvevio.charting3d.visuals.rendering.IViewport3D;
import java.util.concurrent.locks.ReadWriteLock;

public interface IIxveVioSurface3D extends IIxveVioSurfaceBase {
    void animateZoomExtents(long durationMs);

    void animateZoomExtentsX(long durationMs);

    void animateZoomExtentsY(long durationMs);

    void animateZoomExtentsZ(long durationMs);

    ICameraController getCamera();

    ChartModifier3DCollection getChartModifiers();

    ReadWriteLock getLock();

    IChartModifierSurface getModifierSurface();

    RenderableSeries3DCollection getRenderableSeries();

    IRootSceneEntity getRootSceneEntity();

    RenderableSeries3DCollection getSelectedRenderableSeries();

    IViewport3D getViewport3D();

    IViewportManager3D getViewportManager();

    Vector3 getWorldDimensions();

    IAxis3D getXAxis();

    IAxis3D getYAxis();

    IAxis3D getZAxis();

    void zoomExtents();

    void zoomExtentsX();

    void zoomExtentsY();

    void zoomExtentsZ();
}
