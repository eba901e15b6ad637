// Stand-in for the charting library's ChartModifierBase3D: a modifier of a 3D surface and its camera.
package com.ixvevio.charting3d.modifiers;

import android.content.Context;

import com.ixvevio.charting.modifiers.ChartModifierCore;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.camera.ICameraController;
import com.ixvevio.charting3d.visuals.renderableSeries.IRenderableSeries3D;
import com.ixvevio.core.IServiceContainer;

import java.util.Collections;
import java.util.List;

public abstract class ChartModifierBase3D extends ChartModifierCore implements IChartModifier3D {
    private IIxveVioSurface3D parentSurface;

    protected ChartModifierBase3D() {
        services.registerService(IChartModifier3D.class, this);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);
        parentSurface = services.getService(IIxveVioSurface3D.class);
    }

    @Override
    public void detach() {
        parentSurface = null;
        super.detach();
    }

    public final IIxveVioSurface3D getParentSurface() {
        return parentSurface;
    }

    @Override
    public final Context getContext() {
        return parentSurface != null ? parentSurface.getContext() : null;
    }

    @Override
    public final List<IRenderableSeries3D> getRenderableSeries() {
        return parentSurface != null ? parentSurface.getRenderableSeries() : Collections.<IRenderableSeries3D>emptyList();
    }

    public final IChartModifierSurface getModifierSurface() {
        return parentSurface != null ? parentSurface.getModifierSurface() : null;
    }

    public final ICameraController getCamera() {
        return parentSurface != null ? parentSurface.getCamera() : null;
    }

    @Override
    public void onChartRendered() {
    }
}
