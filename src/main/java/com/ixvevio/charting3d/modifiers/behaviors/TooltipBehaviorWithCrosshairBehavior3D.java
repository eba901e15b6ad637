/*
 * Adds a 3D crosshair to the tooltip behaviour. On begin and on update it clears the hit vertex,
 * lets the base update tooltips, and then shows or hides the crosshair. tryUpdateTooltip records
 * the hit vertex of each tooltip that updates. The crosshair entity is chosen from the modifier's
 * crosshair mode in attachTo, added to the root scene entity there, and removed and disposed in
 * detach.
 */
package com.ixvevio.charting3d.modifiers.behaviors;

import android.graphics.PointF;

import com.ixvevio.charting3d.common.math.Point3D;
import com.ixvevio.charting3d.modifiers.CrosshairMode;
import com.ixvevio.charting3d.modifiers.TooltipModifier3D;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.renderableSeries.tooltips.ISeriesTooltip3D;
import com.ixvevio.core.IServiceContainer;

public class TooltipBehaviorWithCrosshairBehavior3D extends TooltipBehavior3D<TooltipModifier3D> {
    private CrosshairSceneEntityBase crosshairEntity;
    /**
     * NaN coordinates mark that no tooltip hit was recorded.
     */
    private final Point3D hitVertex = new Point3D();

    public TooltipBehaviorWithCrosshairBehavior3D(int tooltipsContainerLayoutId) {
        super(TooltipModifier3D.class, tooltipsContainerLayoutId);
    }

    private void resetHitVertex() {
        hitVertex.assign(Float.NaN, Float.NaN, Float.NaN);
    }

    private void updateCrosshair() {
        // A reset vertex, all NaN, fails this test, so a gesture that hits no series hides the
        // crosshair.
        if (Float.isNaN(lastUpdatePoint.x) || Float.isNaN(hitVertex.y) || Float.isNaN(hitVertex.z)) {
            hideCrosshair();
        } else {
            showCrosshair();
        }
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // With a crosshair mode other than Lines or Planes no entity is created, and the show and
        // hide calls then do nothing.
        crosshairEntity = createCrosshairSceneEntity();
        if (crosshairEntity != null) {
            services
                    .getService(IIxveVioSurface3D.class)
                    .getRootSceneEntity()
                    .getChildren()
                    .add(crosshairEntity);
        }
    }

    @Override
    public void clear() {
        super.clear();
        hideCrosshair();
        resetHitVertex();
    }

    protected CrosshairSceneEntityBase createCrosshairSceneEntity() {
        CrosshairSceneEntityBase strategy = null;

        final CrosshairMode mode = modifier.getCrosshairMode();

        if (mode == CrosshairMode.Lines) {
            strategy = new CrosshairLinesSceneEntity(modifier);
        }else if( mode==CrosshairMode.Planes) {
            strategy = new CrosshairPlanesSceneEntity(modifier);
        }

        return strategy;
    }

    @Override
    public void onBeginUpdate(PointF args, boolean isModifierTouch) {
        // The vertex is reset before the base update so a vertex from an earlier touch cannot keep
        // the crosshair visible when nothing is hit now.
        resetHitVertex();

        super.onBeginUpdate(args, isModifierTouch);

        updateCrosshair();
    }

    @Override
    public void onEndUpdate(PointF args, boolean isModifierTouch) {
        super.onEndUpdate(args, isModifierTouch);

        hideCrosshair();
        resetHitVertex();
    }

    @Override
    public void onUpdate(PointF args, boolean isModifierTouch) {
        resetHitVertex();

        super.onUpdate(args, isModifierTouch);

        updateCrosshair();
    }

    private void hideCrosshair() {
        if (crosshairEntity != null) {
            crosshairEntity.setIsVisible(false);
            // Invalidating the surface makes the visibility change appear on the next redraw.
            parentSurface.invalidateElement();
        }
    }

    private void showCrosshair() {
        if (crosshairEntity != null) {
            crosshairEntity.updateHitVertex(hitVertex);
            crosshairEntity.setIsVisible(true);
            parentSurface.invalidateElement();
        }
    }

    @Override
    public void detach() {
        if (crosshairEntity != null) {
            // The entity is taken out of the scene before it is disposed, so a disposed entity is
            // never left in the render tree.
            services
                    .getService(IIxveVioSurface3D.class)
                    .getRootSceneEntity()
                    .getChildren()
                    .remove(crosshairEntity);
            crosshairEntity.dispose();
            crosshairEntity = null;
        }
        super.detach();
    }

    @Override
    public boolean tryUpdateTooltip(ISeriesTooltip3D tooltip, float x, float y) {
        boolean res = super.tryUpdateTooltip(tooltip, x, y);
        if (res) {
            // When several tooltips update in one pass, the last successful one sets the crosshair
            // position.
            hitVertex.assign(tooltip.getSeriesInfo3D().hitVertexCoords);
        }
        return res;
    }
}
