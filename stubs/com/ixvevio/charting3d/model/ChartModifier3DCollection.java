// Stand-in for the charting library's ChartModifier3DCollection.
package com.ixvevio.charting3d.model;

import com.ixvevio.charting3d.modifiers.IChartModifier3D;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.observable.ObservableCollection;

public class ChartModifier3DCollection extends ObservableCollection<IChartModifier3D> implements IAttachable {
    private IServiceContainer services;

    @Override
    public void attachTo(IServiceContainer services) {
        this.services = services;
        for (IChartModifier3D modifier : this) modifier.attachTo(services);
    }

    @Override
    public void detach() {
        for (IChartModifier3D modifier : this) modifier.detach();
        services = null;
    }

    @Override
    public boolean isAttached() {
        return services != null;
    }

    public void onChartRendered() {
        for (IChartModifier3D modifier : this) modifier.onChartRendered();
    }
}
