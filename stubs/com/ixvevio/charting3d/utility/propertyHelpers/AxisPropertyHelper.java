// Stand-in for the charting library's AxisPropertyHelper: attaches the axis set on a 3D surface
// in its direction.
package com.ixvevio.charting3d.utility.propertyHelpers;

import com.ixvevio.charting.visuals.IxveVioSurfaceBase;
import com.ixvevio.charting3d.visuals.axes.AxisDirection3D;
import com.ixvevio.charting3d.visuals.axes.IAxis3D;

public class AxisPropertyHelper {
    private final IxveVioSurfaceBase surface;
    private final AxisDirection3D direction;

    public AxisPropertyHelper(IxveVioSurfaceBase surface, int changeFlag, AxisDirection3D direction) {
        this.surface = surface;
        this.direction = direction;
    }

    public void onPropertyChanged(IAxis3D oldAxis, IAxis3D newAxis) {
        if (oldAxis != null) oldAxis.detach();
        if (newAxis != null) {
            newAxis.setAxisDirection3D(direction);
            newAxis.attachTo(surface.getServices());
        }
        surface.invalidateElement();
    }
}
