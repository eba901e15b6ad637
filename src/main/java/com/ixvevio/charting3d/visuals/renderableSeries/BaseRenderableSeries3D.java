/*
 * Base class that links a 3D series to its data series, point marker, metadata provider and scene
 * entity, and turns changes into rebuilt render pass data. Notifications and setters only record
 * work: data update flags build up in UpdateFlags, metadataInvalid is set, and the parent surface
 * is asked to redraw. During a render pass, updateRenderPassData takes the stored flags, decides
 * whether anything changed, rebuilds the data through the abstract hooks while holding the render
 * pass data write lock, and then requests a native mesh update. attachTo must run first, because
 * it sets the parent surface and adds the scene entity to that surface's root.
 */
package com.ixvevio.charting3d.visuals.renderableSeries;

import android.content.Context;

import com.ixvevio.charting.model.dataSeries.IDataSeriesCore;
import com.ixvevio.charting.model.dataSeries.IDataSeriesObserver;
import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.IIxveVioSurfaceBase;
import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesCore;
import com.ixvevio.charting3d.model.dataSeries.IDataSeries3D;
import com.ixvevio.charting3d.utility.SelectionPassManager;
import com.ixvevio.charting3d.visuals.IIxveVioSurface3D;
import com.ixvevio.charting3d.visuals.axes.IAxis3D;
import com.ixvevio.charting3d.visuals.pointMarkers.BasePointMarker3D;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.HitTestInfo3D;
import com.ixvevio.charting3d.visuals.renderableSeries.hitTest.ISeriesInfo3DProvider;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.IFillMetadataProvider3D;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.IMetadataProvider3D;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.IPointMetadataProvider3D;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.IStrokeMetadataProvider3D;
import com.ixvevio.charting3d.visuals.renderableSeries.metadataProviders.ISurfaceMeshMetadataProvider3D;
import com.ixvevio.charting3d.visuals.rendering.RenderPassState3D;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IPropertyChangeListener;
import com.ixvevio.core.framework.NotifiableSmartPropertyFloat;
import com.ixvevio.core.framework.NotifiableSmartPropertyInteger;
import com.ixvevio.core.framework.SmartPropertyFloat;
import com.ixvevio.core.framework.SmartPropertyInteger;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.core.model.IntegerValues;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.IxveVioDebugLogger;

import java.util.Arrays;

/**
 * Represents the base class for 3D Renderable Series on IxveVio 3D surfaces.
 */
public abstract class BaseRenderableSeries3D extends RenderableSeriesCore
        implements IRenderableSeries3D, IDataSeriesObserver {

    protected static final String TAG = "RenderableSeries3D";

    private IIxveVioSurface3D parentSurface;
    /**
     * Declared volatile so that a write by invalidateMetadata or setMetadataProvider is visible to
     * the thread that reads and clears it in updateRenderPassData.
     */
    private volatile boolean metadataInvalid;

    private IDataSeries3D dataSeries;
    private BasePointMarker3D pointMarker;
    private ISeriesInfo3DProvider seriesInfoProvider;
    private IMetadataProvider3D metadataProvider;

    /**
     * Subclasses give this to properties whose change needs the native meshes rebuilt, not just a
     * redraw.
     */
    protected final InvalidateMeshCallback invalidateMeshCallback = new InvalidateMeshCallback(this);
    /**
     * Subclasses give this to properties whose change should mark metadata invalid, so the next
     * render pass reruns the update.
     */
    protected final InvalidateMetadataCallback invalidateMetadataCallback = new InvalidateMetadataCallback(this);

    /**
     * Collects data series update flags between render passes. Its methods are synchronized,
     * because notifications and render passes can come from different threads.
     */
    private final UpdateFlags updateFlags = new UpdateFlags();

    public static class InvalidateMetadataCallback implements IPropertyChangeListener {

        private final BaseRenderableSeries3D series;

        InvalidateMetadataCallback(final BaseRenderableSeries3D sceneEntity) {
            series = sceneEntity;
        }

        @Override
        public void onPropertyChanged() {
            series.invalidateMetadata();
        }
    }

    public static class InvalidateMeshCallback implements IPropertyChangeListener {

        private final BaseRenderableSeries3D series;

        InvalidateMeshCallback(final BaseRenderableSeries3D sceneEntity) {
            series = sceneEntity;
        }

        @Override
        public void onPropertyChanged() {
            series.invalidateMeshes();
        }
    }

    /**
     * These lighting properties use the inherited invalidateElementCallback. Changing them only
     * requests a redraw and marks neither metadata nor meshes invalid.
     */
    protected final SmartPropertyFloat shininessProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 64f);
    protected final SmartPropertyFloat specularStrengthProperty = new NotifiableSmartPropertyFloat(invalidateElementCallback, 1f);
    /**
     * The default specular color is opaque, with the same value 0x66 in each of red, green and
     * blue.
     */
    protected final SmartPropertyInteger specularColorProperty = new NotifiableSmartPropertyInteger(invalidateElementCallback, 0xff666666);
    protected final SmartPropertyInteger diffuseColorProperty = new NotifiableSmartPropertyInteger(invalidateElementCallback, 0xffffFFFF);
    protected final SmartPropertyInteger selectedVertexColorProperty = new NotifiableSmartPropertyInteger(invalidateElementCallback, 0xffffFFFF);

    private final ISeriesRenderPassData3D renderPassData;

    private final BaseRenderableSeriesSceneEntity3D sceneEntity;

    /**
     * A missing calculator or a viewport of 0 or 1 pixels fails. For example, a dimension of 1
     * returns false and the render pass data is cleared.
     */
    private static boolean isViewportDimensionValid(final ICoordinateCalculator coordinateCalculator) {
        return coordinateCalculator != null && coordinateCalculator.getViewportDimension() > 1;
    }

    private void onDataSeriesDrasticallyChanged(final IDataSeriesCore dataSeries) {
        // -1 has every bit set, so OR-ing it in requests every kind of update on the next pass,
        // whatever the individual flags mean.
        updateFlags.addFlags(-1);

        final IMetadataProvider3D metadataProvider = this.metadataProvider;
        if (metadataProvider != null) {
            metadataProvider.onDataSeriesDrasticallyChanged(dataSeries);
        }

        invalidateElement();
    }

    /**
     * Uses the provider when it implements IFillMetadataProvider3D. Otherwise it sets count colors
     * to the default, so count 3 gives three copies of defaultFillColor.
     */
    protected static void updateFillMetadata(final IMetadataProvider3D metadataProvider, final IntegerValues colors, final int defaultFillColor, final int count) {
        final IFillMetadataProvider3D fillMetadataProvider = Guard.as(metadataProvider, IFillMetadataProvider3D.class);
        if (fillMetadataProvider != null) {
            fillMetadataProvider.updateFillColors(colors, defaultFillColor);
        } else {
            fillIntegerValues(colors, defaultFillColor, count);
        }
    }

    /**
     * When the provider has no surface mesh support, the values get disposeItems instead of being
     * filled with a default.
     */
    protected static void updateMeshColors(final IMetadataProvider3D metadataProvider, final IntegerValues values) {
        final ISurfaceMeshMetadataProvider3D meshMetadataProvider = Guard.as(metadataProvider, ISurfaceMeshMetadataProvider3D.class);
        if (meshMetadataProvider != null) {
            meshMetadataProvider.updateMeshColors(values);
        } else {
            values.disposeItems();
        }
    }

    /**
     * The fallback gives every one of count points the default color and default size. For count 2
     * and defaultSize 5, metadata becomes [5, 5].
     */
    protected static void updatePointMetadata(final IMetadataProvider3D metadataProvider, final IntegerValues colors, final FloatValues metadata, final int defaultFillColor, final float defaultSize, final int count) {
        final IPointMetadataProvider3D pointMetadataProvider = Guard.as(metadataProvider, IPointMetadataProvider3D.class);
        if (pointMetadataProvider != null) {
            pointMetadataProvider.updatePointMetadata(colors, metadata, defaultFillColor, defaultSize);
        } else {
            fillIntegerValues(colors, defaultFillColor, count);
            metadata.setSize(count);
            final float[] sizes = metadata.getItemsArray();
            for (int i = 0; i < count; i++) {
                sizes[i] = defaultSize;
            }
        }
    }

    protected static void updateStrokeMetadata(final IMetadataProvider3D metadataProvider, final IntegerValues values, final int defaultStrokeColor, final int count) {
        final IStrokeMetadataProvider3D strokeMetadataProvider = Guard.as(metadataProvider, IStrokeMetadataProvider3D.class);
        if (strokeMetadataProvider != null) {
            strokeMetadataProvider.updateStrokeColors(values, defaultStrokeColor);
        } else {
            fillIntegerValues(values, defaultStrokeColor, count);
        }
    }

    /**
     * setSize runs first so the backing array holds at least count items. Arrays.fill then writes
     * only indices 0 to count-1.
     */
    private static void fillIntegerValues(final IntegerValues values, final int value, final int count) {
        values.setSize(count);
        Arrays.fill(values.getItemsArray(), 0, count, value);
    }

    /**
     * Registers itself in its own service container, so anything that looks up IRenderableSeries3D
     * there, as BasePointMarker3D.attachTo does, receives this series.
     */
    protected BaseRenderableSeries3D(final ISeriesRenderPassData3D renderPassData, final BaseRenderableSeriesSceneEntity3D sceneEntity) {
        this.renderPassData = renderPassData;
        this.sceneEntity = sceneEntity;

        services.registerService(IRenderableSeries3D.class, this);
    }

    @Override
    public void attachTo(final IServiceContainer services) {
        super.attachTo(services);

        // The container must supply an IIxveVioSurface3D, because the next line dereferences it.
        parentSurface = services.getService(IIxveVioSurface3D.class);
        parentSurface.getRootSceneEntity().addEntity(sceneEntity);

        // If the surface's theme has no provider, the property defaults stay as they are.
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }

        AttachableHelper.tryAttachTo(this, sceneEntity);
        AttachableHelper.tryAttachTo(this, seriesInfoProvider);
        AttachableHelper.tryAttachTo(this, metadataProvider);
    }

    /**
     * Undoes attachTo in reverse order. It needs parentSurface to be set, so it is valid only
     * after a matching attachTo.
     */
    @Override
    public void detach() {
        AttachableHelper.tryDetachFrom(this, metadataProvider);
        AttachableHelper.tryDetachFrom(this, seriesInfoProvider);
        AttachableHelper.tryDetachFrom(this, sceneEntity);

        parentSurface.getRootSceneEntity().removeEntity(sceneEntity);

        parentSurface = null;

        // The superclass detach runs last, after the scene entity has left the root while
        // parentSurface was still usable.
        super.detach();
    }

    @Override
    public void applyThemeProvider(final IThemeProvider themeProvider) {
        // do nothing here
    }

    @Override
    public final float getShininess() {
        return shininessProperty.getValue();
    }

    @Override
    public final int getDiffuseColor() {
        return diffuseColorProperty.getValue();
    }

    @Override
    public final float getSpecularStrength() {
        return specularStrengthProperty.getValue();
    }

    @Override
    public final int getSpecularColor() {
        return specularColorProperty.getValue();
    }

    public final int getSelectedVertexColor() {
        return selectedVertexColorProperty.getValue();
    }

    @Override
    public final Context getContext() {
        final IIxveVioSurfaceBase surface = parentSurface;
        return surface != null ? surface.getContext() : null;
    }

    /**
     * Needs a data series to be set, because it dereferences dataSeries directly.
     */
    @Override
    public final IReadWriteLock getDataSeriesLock() {
        return dataSeries.getLock();
    }

    @Override
    public IReadWriteLock getRenderPassDataLock() {
        return renderPassData.getLock();
    }

    /**
     * Hook checked before the update flags are taken. When it returns false, pending flags stay
     * stored for a later pass instead of being used up.
     */
    protected boolean canUpdateRenderPassData(final RenderPassState3D renderPassState) {
        return true;
    }

    @Override
    public final ISeriesRenderPassData3D getCurrentRenderPassData() {
        return renderPassData;
    }

    @Override
    public final IDataSeries3D getDataSeries() {
        return dataSeries;
    }

    @Override
    public final IMetadataProvider3D getMetadataProvider() {
        return metadataProvider;
    }

    @Override
    public final BasePointMarker3D getPointMarker() {
        return pointMarker;
    }

    @Override
    public final IIxveVioSurface3D getParentSurface() {
        return parentSurface;
    }

    @Override
    public final BaseRenderableSeriesSceneEntity3D getSceneEntity() {
        return sceneEntity;
    }

    @Override
    public final ISeriesInfo3DProvider getSeriesInfoProvider() {
        return seriesInfoProvider;
    }

    @Override

    public final boolean hasDataSeries() {
        return dataSeries != null;
    }

    @Override
    public final void hitTest(final HitTestInfo3D hitTestInfo, final float x, final float y) {
        // Turns screen coordinates into a selection id, then uses the same scene entity hit test
        // as the mask overload below.
        final long selectionMask = SelectionPassManager.getSelectionId(x, y);
        sceneEntity.hitTest(hitTestInfo, selectionMask);
    }

    protected void internalUpdate(RenderPassState3D renderState) {
        // default, empty implementation
    }

    /**
     * Called while the render pass data write lock is held, between onBeginDataUpdate and
     * onEndDataUpdate, with the flags taken for this pass.
     */
    protected abstract void internalUpdateRenderPassData(ISeriesRenderPassData3D renderPassData, IDataSeries3D<?, ?, ?> dataSeries, int updateFlags);
    /**
     * Called after onEndDataUpdate, still under the write lock, even when the provider is null.
     */
    protected abstract void internalUpdateRenderPassMetadata(ISeriesRenderPassData3D renderPassData, IMetadataProvider3D metadataProvider);
    protected abstract boolean isOfValidType(final IDataSeries3D dataSeries);

    /**
     * While suspended the request is logged and dropped, not queued, so the caller must invalidate
     * again after resuming.
     */
    @Override
    public void invalidateElement() {
        if (getIsSuspended()) {
            IxveVioDebugLogger.instance().writeLine(TAG, "IsSuspended=true. Ignoring InvalidateElement() call");
            return;
        }

        final IIxveVioSurfaceBase parentSurface = this.parentSurface;
        if (parentSurface != null) {
            parentSurface.invalidateElement();
        }
    }

    /**
     * The mesh rebuild request comes before the redraw request, so the redraw it triggers finds
     * the meshes already marked.
     */
    public final void invalidateMeshes() {
        sceneEntity.requestNativeMeshesUpdate();
        invalidateElement();
    }

    @Override
    public boolean isValidForDrawing() {
        // Drawing needs both valid render pass data and a visible data series that has values.
        return renderPassData.isValid() && isValidForUpdate();
    }

    @Override
    public boolean isValidForUpdate() {
        final IDataSeriesCore dataSeries = this.dataSeries;
        return dataSeries != null && dataSeries.getHasValues() && getIsVisible();
    }

    @Override
    public void onDataSeriesChanged(final IDataSeriesCore dataSeries, final int updateFlags) {
        // Flags are OR-ed together, so changes between two passes merge. For example, 0b01
        // followed by 0b10 leaves 0b11 for the next updateRenderPassData.
        this.updateFlags.addFlags(updateFlags);

        final IDataSeriesObserver metadataProvider = this.metadataProvider;
        if (metadataProvider != null) {
            metadataProvider.onDataSeriesChanged(dataSeries, updateFlags);
        }

        invalidateElement();
    }

    /**
     * Calculators are compared by reference, so a new calculator instance forces a rebuild even if
     * its values are equal to the old one's.
     */
    protected boolean isUpdateOfRenderPassDataRequired(final ICoordinateCalculator xCalculator, final ICoordinateCalculator yCalculator, final ICoordinateCalculator zCalculator, final int updateFlags) {
        return updateFlags != 0
                || metadataInvalid
                || renderPassData.getXCoordinateCalculator() != xCalculator
                || renderPassData.getYCoordinateCalculator() != yCalculator
                || renderPassData.getZCoordinateCalculator() != zCalculator;
    }

    @Override
    public final void setDataSeries(final IDataSeries3D value) {
        // Assigning the same instance does nothing. The type check runs before any state changes,
        // so a rejected series leaves the previous one attached and observed.
        if (dataSeries == value) {
            return;
        }

        if (value != null && !isOfValidType(value)) {
            throw new UnsupportedOperationException(String.format("%s is not valid DataSeries type", value.getClass().getSimpleName()));
        }

        final IDataSeriesCore prevDataSeries = dataSeries;
        if (prevDataSeries != null) {
            prevDataSeries.removeObserver(this);
        }

        dataSeries = value;

        if (value != null) {
            value.addObserver(this);
        }

        // Runs for null too, so clearing the data series also sets every flag and requests a
        // redraw.
        onDataSeriesDrasticallyChanged(value);
    }

    @Override
    public final void setDiffuseColor(final int diffuseColor) {
        diffuseColorProperty.setStrongValue(diffuseColor);
    }

    @Override
    public final void setMetadataProvider(final IMetadataProvider3D metadataProvider) {
        final IMetadataProvider3D prevMetadataProvider = this.metadataProvider;
        if (prevMetadataProvider == metadataProvider) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, prevMetadataProvider);

        this.metadataProvider = metadataProvider;

        AttachableHelper.tryAttachTo(this, metadataProvider);

        // No data flags are set, but the next isUpdateOfRenderPassDataRequired still returns true
        // because of this flag.
        metadataInvalid = true;

        invalidateElement();
    }

    @Override
    public final void setPointMarker(final BasePointMarker3D pointMarker) {
        if (this.pointMarker == pointMarker) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, this.pointMarker);

        this.pointMarker = pointMarker;

        AttachableHelper.tryAttachTo(this, pointMarker);

        // A marker change requests a native mesh rebuild, not a data update.
        invalidateMeshes();
    }

    @Override
    public final void setSeriesInfoProvider(final ISeriesInfo3DProvider seriesInfoProvider) {
        if (this.seriesInfoProvider == seriesInfoProvider) {
            return;
        }

        AttachableHelper.tryDetachFrom(this, this.seriesInfoProvider);

        this.seriesInfoProvider = seriesInfoProvider;

        AttachableHelper.tryAttachTo(this, seriesInfoProvider);

        invalidateElement();
    }

    public final void setSelectedVertexColor(final int selectedVertexColor) {
        selectedVertexColorProperty.setStrongValue(selectedVertexColor);
    }

    @Override
    public final void setShininess(final float shininess) {
        shininessProperty.setStrongValue(shininess);
    }

    @Override
    public final void setSpecularColor(final int specularColor) {
        specularColorProperty.setStrongValue(specularColor);
    }

    @Override
    public final void setSpecularStrength(final float specularStrength) {
        specularStrengthProperty.setStrongValue(specularStrength);
    }

    @Override
    public final void update(final RenderPassState3D renderPassState) {
        // internalUpdate is skipped until the render pass data has become valid.
        if (renderPassData.isValid()) {
            internalUpdate(renderPassState);
        }
    }

    @Override
    public final void updateRenderPassData(final IAxis3D xAxis, final IAxis3D yAxis, final IAxis3D zAxis, final RenderPassState3D renderPassState) {
        if (!canUpdateRenderPassData(renderPassState)) {
            return;
        }

        final ICoordinateCalculator xCalculator = xAxis.getCurrentCoordinateCalculator();
        final ICoordinateCalculator yCalculator = yAxis.getCurrentCoordinateCalculator();
        final ICoordinateCalculator zCalculator = zAxis.getCurrentCoordinateCalculator();

        // Taking the flags resets them to zero. If no update is required they are zero or
        // irrelevant, so returning right after loses nothing.
        final int prevUpdateFlags = updateFlags.takeFlags();

        if (!isUpdateOfRenderPassDataRequired(xCalculator, yCalculator, zCalculator, prevUpdateFlags)) {
            return;
        }

        final IDataSeries3D dataSeries = getDataSeries();
        final IMetadataProvider3D seriesMetadataProvider = getMetadataProvider();

        final IReadWriteLock renderPassDataLock = renderPassData.getLock();
        renderPassDataLock.writeLock();
        try {
            // If any check fails, for example a hidden series or a viewport of 1 pixel, the stored
            // data is cleared rather than left showing old values.
            if (isValidForUpdate() && isViewportDimensionValid(xCalculator) && isViewportDimensionValid(yCalculator) && renderPassData.isValidForUpdate(dataSeries, xCalculator, yCalculator, zCalculator)) {
                try {
                    // The order is fixed: begin, data, end, then metadata, so the metadata hook
                    // sees completed data.
                    renderPassData.onBeginDataUpdate(xCalculator, yCalculator, zCalculator, prevUpdateFlags);

                    internalUpdateRenderPassData(renderPassData, dataSeries, prevUpdateFlags);

                    renderPassData.onEndDataUpdate();

                    internalUpdateRenderPassMetadata(renderPassData, seriesMetadataProvider);
                } catch (final Exception e) {
                    // log the exception and drop the partially updated render pass data
                    IxveVioDebugLogger.instance().handleException(e);

                    // The exception is logged and not rethrown, and clearing the data stops a
                    // half-written state from being drawn.
                    renderPassData.clear();
                }
            } else {
                renderPassData.clear();
            }
        } finally {
            renderPassDataLock.writeUnlock();
        }

        // Runs after the lock is released, whether the data was rebuilt or cleared, so the native
        // meshes always follow the current render pass data.
        metadataInvalid = false;
        sceneEntity.requestNativeMeshesUpdate();
    }

    @Override
    public final void invalidateMetadata() {
        // Setting the flag before invalidating ensures that the redraw it triggers sees metadata
        // as invalid.
        metadataInvalid = true;
        invalidateElement();
    }

    @Override
    public final void hitTest(final HitTestInfo3D hitTestInfo, final long selectionMask) {
        sceneEntity.hitTest(hitTestInfo, selectionMask);
    }

    /**
     * Because add and take are synchronized, a flag added during a pass either goes into that
     * pass's result or stays for the next one, and is never lost.
     */
    private static final class UpdateFlags {

        private int flags = 0;

        final synchronized void addFlags(final int updateFlags) {
            flags |= updateFlags;
        }

        synchronized int takeFlags() {
            final int result = flags;
            flags = 0;
            return result;
        }
    }
}
