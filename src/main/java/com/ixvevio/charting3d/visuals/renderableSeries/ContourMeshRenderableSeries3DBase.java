/*
 * Base for 3D mesh series drawn with contours and a colour palette. It holds the styling in smart
 * properties, and each property reports changes to a callback that chooses what gets invalidated:
 * the element, the metadata, the mesh, or the colour-map texture cache. The cache rebuilds the
 * palette texture lazily from the palette and its size, the first time it is asked after a change.
 * Selection requests go to the metadata provider when that provider supports vertex selection;
 * otherwise they only log a warning. Render pass data can be updated only on devices with vertex
 * texture support.
 */
package com.ixvevio.charting3d.visuals.renderableSeries;

import com.ixvevio.charting3d.visuals.renderableSeries.data.DrawMeshAs;
import com.ixvevio.charting3d.visuals.renderableSeries.data.MeshColorPalette;
import com.ixvevio.charting3d.visuals.renderableSeries.data.MeshPaletteMode;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.DefaultMeshSeriesInfo3DProvider;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.HitTestInfo3D;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.ISelectableMetadataProvider3D;
import com.ixvevio.charting3d.visuals.rendering.RenderPassState3D;
import com.ixvevio.charting3d.visuals.rendering.Texture2D;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.NotifiableSmartProperty;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.NotifiableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartProperty;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;

public abstract class ContourMeshRenderableSeries3DBase extends BaseRenderableSeries3D {

    /**
     * Field initialisers run in textual order, so this field must come before the palette
     * properties that take it as their listener.
     */
    private final ColorMapTextureCache colorMapTextureCache = new ColorMapTextureCache(this);

    /**
     * Each property's first constructor argument is the listener told about changes: most
     * invalidate the element, stroke invalidates the metadata and stroke thickness invalidates the
     * mesh.
     */
    protected final SmartProperty<DrawMeshAs> drawMeshAsProperty = new NotifiableSmartProperty<>(invalidateElementCallback, DrawMeshAs.SolidWireframe);
    protected final SmartPropertyInteger strokeProperty = new NotifiableSmartPropertyInteger(invalidateMetadataCallback, 0xFFFFFFFF);
    protected final SmartPropertyFloat strokeThicknessProperty = new NotifiableSmartPropertyFloat(invalidateMeshCallback, 1f);
    protected final SmartProperty<MeshColorPalette> meshColorPaletteProperty = new NotifiableSmartProperty<>(colorMapTextureCache, null);
    /**
     * Width and height are passed directly to the palette's getTexture, so the default 1024 by 1
     * produces a single-row colour ramp.
     */
    protected final SmartProperty<Size> meshColorPaletteSize = new NotifiableSmartProperty<>(colorMapTextureCache, new Size(1024,1));
    protected final SmartProperty<MeshPaletteMode> meshPaletteModeProperty = new NotifiableSmartProperty<>(invalidateElementCallback, MeshPaletteMode.HeightMapInterpolated);
    protected final SmartPropertyFloat highlightProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 0.05f);
    protected final SmartPropertyFloat lightingFactorProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 0.8f);
    protected final SmartPropertyInteger contourStrokeProperty = new NotifiableSmartPropertyInteger(invalidateElementCallback, 0xFFFFFFFF);
    protected final SmartPropertyFloat contourOffsetProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 0.1f);
    protected final SmartPropertyFloat contourIntervalProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 10);
    protected final SmartPropertyFloat contourStrokeThicknessProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 2);

    /**
     * The constructor narrows the accepted render pass data to GridXyzRenderPassData3D and
     * installs the mesh-specific series info provider for hit-test results.
     */
    protected ContourMeshRenderableSeries3DBase(GridXyzRenderPassData3D renderPassData, BaseRenderableSeriesSceneEntity3D renderableSeriesSceneEntity) {
        super(renderPassData, renderableSeriesSceneEntity);

        setSeriesInfoProvider(new DefaultMeshSeriesInfo3DProvider());
    }

    /**
     * Returns whatever the cache holds. This is null before the first successful rebuild, because
     * nothing is built while the series is detached.
     */
    public Texture2D getColorMapTexture() {
        return colorMapTextureCache.resolveTexture();
    }

    public final float getContourInterval() {
        return contourIntervalProperty.getValue();
    }

    public final float getContourOffset() {
        return contourOffsetProperty.getValue();
    }

    public final int getContourStroke() {
        return contourStrokeProperty.getValue();
    }

    public final float getContourStrokeThickness() {
        return contourStrokeThicknessProperty.getValue();
    }

    public final DrawMeshAs getDrawMeshAs() {
        return drawMeshAsProperty.getValue();
    }

    public final float getHighlight() {
        return highlightProperty.getValue();
    }

    public final float getLightingFactor() {
        return lightingFactorProperty.getValue();
    }

    public final MeshColorPalette getMeshColorPalette() {
        return meshColorPaletteProperty.getValue();
    }

    public final Size getMeshColorPaletteSize() {
        return meshColorPaletteSize.getValue();
    }

    public final MeshPaletteMode getMeshPaletteMode() {
        return meshPaletteModeProperty.getValue();
    }

    /**
     * A mesh series reports its stroke colour as the series colour.
     */
    @Override
    public int getSeriesColor() {
        return getStroke();
    }

    public final int getStroke() {
        return strokeProperty.getValue();
    }

    public final float getStrokeThickness() {
        return strokeThicknessProperty.getValue();
    }

    /**
     * Setters store the value through setStrongValue; the property's listener, chosen at
     * declaration, decides what gets invalidated.
     */
    public final void setContourInterval(float value) {
        contourIntervalProperty.setStrongValue(value);
    }

    public final void setContourOffset(float value) {
        contourOffsetProperty.setStrongValue(value);
    }

    public final void setContourStroke(int value) {
        contourStrokeProperty.setStrongValue(value);
    }

    public final void setContourStrokeThickness(float value) {
        contourStrokeThicknessProperty.setStrongValue(value);
    }

    public final void setDrawMeshAs(DrawMeshAs value) {
        drawMeshAsProperty.setStrongValue(value);
    }

    public final void setHighlight(float value) {
        highlightProperty.setStrongValue(value);
    }

    public final void setLightingFactor(float value) {
        lightingFactorProperty.setStrongValue(value);
    }

    public final void setMeshColorPalette(MeshColorPalette value) {
        meshColorPaletteProperty.setStrongValue(value);
    }

    public final void setMeshColorPaletteSize(Size value) {
        meshColorPaletteSize.setStrongValue(value);
    }

    public final void setMeshPaletteMode(MeshPaletteMode value) {
        meshPaletteModeProperty.setStrongValue(value);
    }

    public final void setStroke(int value) {
        strokeProperty.setStrongValue(value);
    }

    public final void setStrokeThickness(float value) {
        strokeThicknessProperty.setStrongValue(value);
    }

    /**
     * The hit vertex id is forwarded so the provider can decide what selecting that vertex means.
     */
    @Override
    public void performSelection(HitTestInfo3D hitInfo) {
        final ISelectableMetadataProvider3D selectableMetadataProvider3D = Guard.as(getMetadataProvider(), ISelectableMetadataProvider3D.class);
        if (selectableMetadataProvider3D != null) {
            selectableMetadataProvider3D.performSelection(hitInfo.vertexId);
        } else {
            IxveVioDebugLogger.instance().logWarning("RenderableSeries3D", "To use vertex selection please ensure that you set metadata provider for RenderableSeries which implements ISelectableMetadataProvider3D");
        }
    }

    /**
     * Same forwarding as the overload above, but with an explicit selected state instead of
     * leaving it to the provider.
     */
    @Override
    public void performSelection(boolean isSelected, HitTestInfo3D hitInfo) {
        final ISelectableMetadataProvider3D selectableMetadataProvider3D = Guard.as(getMetadataProvider(), ISelectableMetadataProvider3D.class);
        if (selectableMetadataProvider3D != null) {
            selectableMetadataProvider3D.performSelection(isSelected, hitInfo.vertexId);
        } else {
            IxveVioDebugLogger.instance().logWarning("RenderableSeries3D", "To use vertex selection please ensure that you set metadata provider for RenderableSeries which implements ISelectableMetadataProvider3D");
        }
    }

    @Override
    public void deselectAll() {
        // Deselecting needs the same provider type as selecting; without one, nothing changes and
        // a warning is logged.
        final ISelectableMetadataProvider3D metadataProvider = Guard.as(getMetadataProvider(), ISelectableMetadataProvider3D.class);
        if (metadataProvider != null) {
            metadataProvider.deselectAll();
        } else {
            IxveVioDebugLogger.instance().logWarning("RenderableSeries3D", "To use vertex selection please ensure that you set metadata provider for RenderableSeries which implements ISelectableMetadataProvider3D");
        }
    }

    @Override
    protected boolean canUpdateRenderPassData(RenderPassState3D  state) {
        // This check runs before the base checks. On a device without vertex textures it records
        // an error and returns false without consulting the base class.
        if (!state.isVertexTexturesSupported){
            state.addError("Device does not support vertex textures.");
            return false;
        }
        return super.canUpdateRenderPassData(state);
    }

    private static final class ColorMapTextureCache implements IPropertyChangeListener {

        private final ContourMeshRenderableSeries3DBase owner;
        /**
         * Volatile because property changes may mark the cache from another thread than the one
         * resolving the texture. It starts true so the first resolve after attach builds the
         * texture.
         */
        private volatile boolean dirty = true;
        private Texture2D cachedTexture = null;

        private ColorMapTextureCache(ContourMeshRenderableSeries3DBase owner) {
            this.owner = owner;
        }

        @Override
        public void onPropertyChanged() {
            dirty = true;

            // Invalidating the owner makes the series redraw, and the redraw resolves the new
            // texture.
            owner.invalidateElement();
        }

        final Texture2D resolveTexture() {
            if (dirty) {
                // While the owner is detached the flag stays set, so the texture is built on the
                // first resolve after attaching.
                if (owner.isAttached()) {
                    try {
                        final MeshColorPalette colorPalette = owner.getMeshColorPalette();
                        final Size size = owner.getMeshColorPaletteSize();
                        cachedTexture = colorPalette.getTexture(size.width, size.height);
                    } finally {
                        // The flag is cleared even if getTexture throws, so a failed build is not
                        // retried on every frame; cachedTexture keeps its previous value until the
                        // next property change.
                        dirty = false;
                    }
                }
            }

            return cachedTexture;
        }
    }
}
