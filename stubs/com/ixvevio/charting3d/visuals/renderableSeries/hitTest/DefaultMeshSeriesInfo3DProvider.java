// Stand-in for the charting library's DefaultMeshSeriesInfo3DProvider: mesh series show no tooltip.
package com.ixvevio.charting3d.visuals.renderableSeries.hitTest;

import com.ixvevio.charting3d.visuals.renderableSeries.tooltips.ISeriesTooltip3D;
import com.ixvevio.core.IServiceContainer;

public class DefaultMeshSeriesInfo3DProvider implements ISeriesInfo3DProvider {
    private boolean attached;

    @Override
    public ISeriesTooltip3D getSeriesTooltip(Class<?> modifierType) {
        return null;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        attached = true;
    }

    @Override
    public void detach() {
        attached = false;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }
}
