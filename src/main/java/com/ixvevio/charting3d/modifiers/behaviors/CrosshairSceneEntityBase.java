/*
 * Scene entity that draws a crosshair at a stored hit vertex, but only while it is visible.
 * Subclasses implement renderScene using that vertex and the world dimensions of the tooltip
 * modifier's parent surface; the base entity then renders.
 */
package com.ixvevio.charting3d.modifiers.behaviors;

import com.ixvevio.charting3d.common.math.Point3D;
import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.modifiers.TooltipModifier3D;
import com.ixvevio.charting3d.visuals.primitives.BaseSceneEntity;

public abstract class CrosshairSceneEntityBase extends BaseSceneEntity {
    private final Point3D hitVertex = new Point3D();
    protected final TooltipModifier3D tooltipModifier3D;
    /**
     * volatile makes a change made on one thread visible to render running on another.
     */
    private volatile boolean isVisible = false;

    protected CrosshairSceneEntityBase(final TooltipModifier3D tooltipModifier3D) {
        this.tooltipModifier3D = tooltipModifier3D;
    }

    public void updateHitVertex(Point3D hitVertex) {
        this.hitVertex.assign(hitVertex);
    }

    @Override
    public void render() {
        if (isVisible) {
            // World dimensions are re-read on each render, so the crosshair follows changes in
            // surface size.
            final Vector3 worldSize = tooltipModifier3D.getParentSurface().getWorldDimensions();
            renderScene(hitVertex, worldSize);
            super.render();
        }
    }

    protected abstract void renderScene(Point3D hitVertex, Vector3 renderSurfaceSize);

    public final void setIsVisible(boolean visible) {
        isVisible = visible;
    }
}
