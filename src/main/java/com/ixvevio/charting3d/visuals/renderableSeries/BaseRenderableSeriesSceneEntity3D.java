/*
 * Binds a native 3D scene entity to a renderable series and drives it from that series' render
 * pass data. attachTo fetches the series from the service container, type-checks its current
 * render pass data, listens for visibility changes and takes an entity id from the viewport's id
 * provider; detach undoes each step. render and update run only while the data is valid, the
 * license check passed and the series is visible. Each update pushes entity state, rebuilds meshes
 * only after requestNativeMeshesUpdate (or on the first update), then refreshes the material from
 * the series' colours.
 */
package com.ixvevio.charting3d.visuals.renderableSeries;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesChangeListener;
import com.ixvevio.charting3d.interop.TSRColor4;
import com.ixvevio.charting3d.interop.TSRMaterial;
import com.ixvevio.charting3d.utility.SelectionPassManager;
import com.ixvevio.charting3d.visuals.primitives.BaseSceneEntity;
import com.ixvevio.charting3d.visuals.primitives.IEntityIdProvider;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.HitTestInfo3D;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.drawing.utility.ColorUtil;

public abstract class BaseRenderableSeriesSceneEntity3D<T extends ISeriesRenderPassData3D> extends BaseSceneEntity implements IAttachable, RenderableSeriesChangeListener {
    protected T currentRenderPassData;
    protected IRenderableSeries3D renderableSeries;

    /**
     * One material instance is reused: updateMaterial mutates its colours in place on every update
     * and hands it to setMaterial again.
     */
    private final TSRMaterial material = new TSRMaterial();
    private final Class<T> renderPassDataType;

    private IEntityIdProvider entityIdProvider;


    private boolean attached;
    /**
     * Set by LicenseValidator, both in the constructor and again on every attachTo; isRenderable
     * returns false while it is false.
     */
    private boolean licensed;

    protected BaseRenderableSeriesSceneEntity3D(Class<T> renderPassDataType) {
        this.renderPassDataType = renderPassDataType;

        new LicenseValidator().validate(this);
    }

    protected void renderScene(T renderPassData) {
    }

    @Override
    public void attachTo(IServiceContainer services) {
        new LicenseValidator().validate(this);

        renderableSeries = services.getService(IRenderableSeries3D.class);
        // Guard.instanceOf is given renderPassDataType so that renderScene and updateScene receive
        // the series' data as T.
        currentRenderPassData = Guard.instanceOf(renderableSeries.getCurrentRenderPassData(), renderPassDataType);
        attached = true;

        renderableSeries.addIsVisibleChangeListener(this);

        entityIdProvider = renderableSeries.getParentSurface().getViewport3D().getIdProvider();
        // The id is borrowed from the viewport's provider and given back in detach, so attachTo
        // and detach must be called in pairs.
        setEntityId(entityIdProvider.getEntityId());
    }


    @Override
    public void detach() {
        // detach dereferences entityIdProvider and renderableSeries, so it relies on a prior
        // attachTo.
        entityIdProvider.releaseEntityId(getEntityId());
        entityIdProvider = null;

        renderableSeries.removeIsVisibleChangeListener(this);
        renderableSeries = null;
        currentRenderPassData = null;
        attached = false;
    }

    public void hitTest(HitTestInfo3D hitInfo3D, long packedId) {
        final int entityId = SelectionPassManager.getEntityId(packedId);
        final int vertexId = SelectionPassManager.getVertexId(packedId);

        hitInfo3D.isHit = isHit(entityId, vertexId);
        hitInfo3D.entityId = entityId;
        hitInfo3D.vertexId = vertexId;
    }

    protected boolean isHit(int entityId, int vertexId) {
        // A vertex id of -1 or below means no vertex was picked. For example, entity 5 with vertex
        // -1 is a miss even when this entity's id is 5.
        return vertexId > -1 && getEntityId() == entityId;
    }

    @Override
    public void onRenderableSeriesChanged(IRenderableSeriesCore renderableSeries) {
        onVisibilityChanged(renderableSeries.getIsVisible());
    }

    protected void onVisibilityChanged(boolean isVisible) {
        setVisible(isVisible);
    }

    @Override
    public final void render() {
        if (isRenderable()) {

            renderScene(currentRenderPassData);

            super.render();
        }
    }

    @Override
    public final void update(float delta) {
        if (isRenderable()) {

            updateScene(currentRenderPassData);

            super.update(delta);
        }
    }

    /**
     * Starts true so that the first update builds the meshes. It is volatile because
     * requestNativeMeshesUpdate may set it from another thread.
     */
    private volatile boolean meshesDirty = true;
    protected abstract void updateNativeEntity(T renderPassData);

    protected void updateScene(T renderPassData) {
       updateNativeEntity(renderPassData);

        // The flag is cleared before the rebuild, so a request that arrives during
        // updateNativeMeshes triggers one more rebuild on the next update.
        if (meshesDirty) {
            meshesDirty = false;
            updateNativeMeshes(renderPassData);
        }

        updateMaterial();
    }

    protected abstract void updateNativeMeshes(T renderPassData);

    private void updateMaterial() {
        assignSpecularColor(material.getM_vSpecularColor(), renderableSeries.getSpecularColor(), renderableSeries.getSpecularStrength());
        assignDiffuseColor(material.getM_vDiffuseColor(), renderableSeries.getDiffuseColor(), renderableSeries.getOpacity());
        material.getM_vSpecularPowerBumpiness().setX(renderableSeries.getShininess());

        setMaterial(material);
    }

    private boolean isRenderable() {
        return (currentRenderPassData.isValid() && licensed) && renderableSeries.getIsVisible();
    }

    private static void assignSpecularColor(TSRColor4 result, int color, float opacity) {
        opacity *= 255f;
        float r = ColorUtil.red(color) / opacity;
        float g = ColorUtil.green(color) / opacity;
        float b = ColorUtil.blue(color) / opacity;
        float a = 1;

        result.assign(r, g, b, a);
    }

    /**
     * Each channel is scaled from 0–255 to 0–1 and opacity becomes alpha. For example, red 255 and
     * green 128 give 1.0 and about 0.502.
     */
    private static void assignDiffuseColor(TSRColor4 result, int color, float opacity) {
        float r = ColorUtil.red(color) / 255f;
        float g = ColorUtil.green(color) / 255f;
        float b = ColorUtil.blue(color) / 255f;

        result.assign(r, g, b, opacity);
    }

    @Override
    public final boolean isAttached() {
        return attached;
    }

    public void requestNativeMeshesUpdate(){
        meshesDirty = true;
    }

    private final static class LicenseValidator extends Credentials implements ILicenseProvider {

        @Override
        public void validate(Object component) {
            if (component instanceof BaseRenderableSeriesSceneEntity3D) {
                BaseRenderableSeriesSceneEntity3D renderableSeriesSceneEntity = (BaseRenderableSeriesSceneEntity3D) component;

                // Components that are not scene entities are ignored; an entity is marked licensed
                // only when the license is valid and the 3D feature is present.
                renderableSeriesSceneEntity.licensed = isLicenseValid() && Credentials.hasFeature(FEATURE_3D);
            }
        }
    }
}
