// Stand-in for the charting library's CrosshairPlanesSceneEntity: the crosshair is not drawn.
package com.ixvevio.charting3d.modifiers.behaviors;

import com.ixvevio.charting3d.common.math.Point3D;
import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.modifiers.TooltipModifier3D;

final class CrosshairPlanesSceneEntity extends CrosshairSceneEntityBase {
    CrosshairPlanesSceneEntity(TooltipModifier3D tooltipModifier3D) {
        super(tooltipModifier3D);
    }

    @Override
    protected void renderScene(Point3D hitVertex, Vector3 renderSurfaceSize) {
    }
}
