/*
 * Hosts a 3D chart as an Android view group. init inflates the layout, takes its modifier surface
 * and render surface, adds a root scene entity to the viewport's world, registers for world-size
 * changes, installs default series, modifiers, viewport manager, camera, renderer and theme, then
 * builds the license overlay. Swappable parts such as camera, viewport manager and modifiers are
 * changed under suspendUpdates by detaching the old one and attaching the new one to the surface
 * services. Axis and series setters pass old and new values to property helpers. World-size
 * changes are forwarded to the axes, and zoom calls are delegated to the viewport manager.
 */
package com.ixvevio.charting3d.visuals;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ixvevio.charting.layoutManagers.ILayoutable;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.propertyHelpers.AttachableCollectionPropertyHelper;
import com.ixvevio.charting.utility.propertyHelpers.RenderableSeriesPropertyHelper;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IxveVioSurfaceBase;
import com.ixvevio.charting.visuals.changeListener.IChartListenerService;
import com.ixvevio.charting3d.R;
import com.ixvevio.charting3d.common.math.Vector3;
import com.ixvevio.charting3d.common.math.WorldDimensionsChangeObserver;
import com.ixvevio.charting3d.model.ChartModifier3DCollection;
import com.ixvevio.charting3d.model.RenderableSeries3DCollection;
import com.ixvevio.charting3d.utility.ISelectionPassManager;
import com.ixvevio.charting3d.utility.SelectionPassManager;
import com.ixvevio.charting3d.utility.propertyHelpers.AxisPropertyHelper;
import com.ixvevio.charting3d.viewportManagers.DefaultViewportManager3D;
import com.ixvevio.charting3d.viewportManagers.IViewportManager3D;
import com.ixvevio.charting3d.visuals.axes.AxisDirection3D;
import com.ixvevio.charting3d.visuals.axes.AxisPlaneDrawLabelsMode;
import com.ixvevio.charting3d.visuals.axes.AxisPlaneVisibilityMode;
import com.ixvevio.charting3d.visuals.axes.IAxis3D;
import com.ixvevio.charting3d.visuals.camera.Camera3D;
import com.ixvevio.charting3d.visuals.camera.ICameraController;
import com.ixvevio.charting3d.visuals.renderableSeries.IRenderableSeries3D;
import com.ixvevio.charting3d.visuals.rendering.IRenderSurface3D;
import com.ixvevio.charting3d.visuals.rendering.IViewport3D;
import com.ixvevio.charting3d.visuals.rendering.IxveVio3DRenderer;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.utility.AttachableHelper;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.NativeLibraryHelper;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class IxveVioSurface3D
        extends IxveVioSurfaceBase
        implements IIxveVioSurface3D, WorldDimensionsChangeObserver {
    static {
        // Runs once when the class loads, before any surface instance is created.
        NativeLibraryHelper.tryLoadCharting3DLibrary();
    }

    /**
     * Axes stay null until set; theming and world-size forwarding both skip null axes.
     */
    private IAxis3D xAxis;
    private IAxis3D yAxis;
    private IAxis3D zAxis;

    private RenderableSeries3DCollection renderableSeries;
    /**
     * Final and handed to renderableSeriesHelper below, so the helper works on this same instance
     * for the surface's lifetime.
     */
    private final RenderableSeries3DCollection selectedRenderableSeries = new RenderableSeries3DCollection();

    private ChartModifier3DCollection chartModifiers;
    private IChartModifierSurface modifierSurface;
    private ICameraController camera;
    private IRenderSurface3D renderSurface;
    /**
     * Built in a field initializer, so it exists before init passes it to the render surface.
     */
    private final IxveVio3DRenderer renderer = new IxveVio3DRenderer(this);
    private IViewportManager3D viewportManager;
    private IxveVio3DRootSceneEntity rootSceneEntity;

    private final AttachableCollectionPropertyHelper<IRenderableSeries3D> renderableSeriesHelper =
            new RenderableSeriesPropertyHelper<IRenderableSeries3D>(this, 0, selectedRenderableSeries, 1);

    private final AxisPropertyHelper xAxisHelper = new AxisPropertyHelper(this, 1, AxisDirection3D.XAxis);
    private final AxisPropertyHelper yAxisHelper = new AxisPropertyHelper(this, 2, AxisDirection3D.YAxis);
    private final AxisPropertyHelper zAxisHelper = new AxisPropertyHelper(this, 3, AxisDirection3D.ZAxis);
    /**
     * Returned by getLock so callers can share one read/write lock per surface; the shown code
     * never locks it itself.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    public IxveVioSurface3D(Context context) {
        super(context);
        init(context);
    }

    public IxveVioSurface3D(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IxveVioSurface3D(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // region Theming

    private static void applyAxisTheme(IAxis3D axis, IThemeProvider themeProvider) {
        // A null axis is skipped; after the theme is applied the axis is invalidated so it redraws
        // with the new values.
        if (null != axis) {
            axis.applyThemeProvider(themeProvider);
            axis.invalidateElement();
        }
    }

    // endregion

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this surface; the layout
        // must hold views with ids chartModifierSurface3d and renderSurface3d implementing the
        // expected interfaces, or the casts below fail.
        inflater.inflate(R.layout.ixvevio_surface3d_layout, this, true);

        modifierSurface = (IChartModifierSurface) findViewById(R.id.chartModifierSurface3d);
        renderSurface = (IRenderSurface3D) findViewById(R.id.renderSurface3d);

        // Must come before the visibility setters at the end of init, which all reach through
        // rootSceneEntity.axisCube or the viewport.
        this.rootSceneEntity = new IxveVio3DRootSceneEntity(this);
        final IViewport3D viewport = renderSurface.getViewport();
        viewport.getWorld().addEntity(rootSceneEntity);

        // Registered before any axis is set, which onWorldDimensionsChanged tolerates because it
        // skips null axes.
        viewport.addWorldDimensionsObserver(this);
        final Camera3D camera = new Camera3D();
        // The field is still null here, so the identity check in setRenderableSeries passes and
        // the helper receives null as the old collection.
        this.setRenderableSeries(new RenderableSeries3DCollection());
        this.setChartModifiers(new ChartModifier3DCollection());
        this.setViewportManager(new DefaultViewportManager3D());
        // setCamera sees a null current camera, so nothing is detached and the new camera is
        // attached to the services.
        this.setCamera(camera);
        renderSurface.setRenderer(renderer);
        ThemeManager.applyDefaultTheme(this, context);
        setIsAxisCubeVisible(true);
        setIsFpsCounterVisible(true);
        setIsXyzGizmoVisible(true);
        setAxisPlaneVisibilityMode(AxisPlaneVisibilityMode.AxisPlaneVisibilityOneSide);

        // Built last so the overlay reflects the final theme; applyThemeProvider rebuilds it the
        // same way.
        new SurfaceLicenseValidator().validate(this); // validates surface
    }

    public static void setRuntimeLicenseKey(String licenseKey) throws Exception {
        Credentials.setRuntimeLicenseKey(licenseKey);
    }

    public static void setRuntimeLicenseKeyFromResource(Context context, String resourceName) throws Exception {
        final Resources resources = context.getResources();
        final String packageName = context.getPackageName();
        // getIdentifier returns 0 when no raw resource has that name, and the overload below then
        // fails in openRawResource with Resources.NotFoundException.
        final int resId = resources.getIdentifier(resourceName, "raw", packageName);

        setRuntimeLicenseKeyFromResource(context, resId);
    }

    public static void setRuntimeLicenseKeyFromResource(Context context, int resId) throws Exception {
        Resources resources = context.getResources();
        InputStream inputStream = resources.openRawResource(resId);
        // The \A delimiter makes the whole stream one token, so next returns the entire file; an
        // empty resource makes next throw NoSuchElementException.
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        String licenseKey = s.next();
        setRuntimeLicenseKey(licenseKey);
    }

    @Override
    public void animateZoomExtents(long durationMs) {
        // Each zoom method requires a non-null viewport manager, because the call is delegated
        // without a check.
        viewportManager.animateZoomExtents(durationMs);
    }

    @Override
    public void animateZoomExtentsX(long durationMs) {
        viewportManager.animateZoomExtentsX(durationMs);
    }

    @Override
    public void animateZoomExtentsY(long durationMs) {
        viewportManager.animateZoomExtentsY(durationMs);
    }

    @Override
    public void animateZoomExtentsZ(long durationMs) {
        viewportManager.animateZoomExtentsZ(durationMs);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider) {
        // Base theming runs first, then the axes, series and modifiers; the license overlay is
        // rebuilt afterwards because the logo it adds depends on whether the theme is dark.
        super.applyThemeProvider(themeProvider);

        applyAxisTheme(xAxis, themeProvider);
        applyAxisTheme(yAxis, themeProvider);
        applyAxisTheme(zAxis, themeProvider);

        applyThemeToAll(renderableSeries, themeProvider);
        applyThemeToAll(chartModifiers, themeProvider);

        new SurfaceLicenseValidator().validate(this);
    }

    @Override
    public Bitmap exportToBitmap() {
        // Always throws; no bitmap export exists for this surface.
        throw new UnsupportedOperationException("export isn't supported by 3D Chart");
    }

    public final AxisPlaneVisibilityMode getAxisPlaneVisibilityMode() {
        // The surface keeps no copy of the axis-plane and label modes; they live only on the root
        // entity's axis cube.
        return rootSceneEntity.axisCube.getAxisPlaneVisibilityMode();
    }

    @Override
    public final ICameraController getCamera() {
        return camera;
    }

    @Override
    public final ChartModifier3DCollection getChartModifiers() {
        return chartModifiers;
    }

    public final boolean getIsAxisCubeVisible() {
        return rootSceneEntity.axisCube.getIsAxisCubeVisible();
    }

    public final boolean getIsFpsCounterVisible() {
        // FPS counter and gizmo visibility are stored on the viewport, not on the root entity's
        // children.
        return renderSurface.getViewport().getIsFpsCounterVisible();
    }

    public final boolean getIsLeftHandedCoordinateSystem() {
        return getViewport3D().getIsLeftHandedCoordinateSystem();
    }

    public final boolean getIsXyzGizmoVisible() {
        return renderSurface.getViewport().getIsXyzGizmoVisible();
    }

    @Override
    public final ReadWriteLock getLock() {
        return lock;
    }

    @Override
    public final IChartModifierSurface getModifierSurface() {
        return modifierSurface;
    }

    @Override
    public final RenderableSeries3DCollection getRenderableSeries() {
        return renderableSeries;
    }

    @Override
    public final IRootSceneEntity getRootSceneEntity() {
        return rootSceneEntity;
    }

    @Override
    public RenderableSeries3DCollection getSelectedRenderableSeries() {
        return selectedRenderableSeries;
    }

    @Override
    public final IViewport3D getViewport3D() {
        return renderSurface.getViewport();
    }

    @Override
    public final IViewportManager3D getViewportManager() {
        return viewportManager;
    }

    @Override
    public final Vector3 getWorldDimensions() {
        return getViewport3D().getWorldDimensions();
    }

    @Override
    public final IAxis3D getXAxis() {
        return xAxis;
    }

    @Override
    public final IAxis3D getYAxis() {
        return yAxis;
    }

    @Override
    public IAxis3D getZAxis() {
        return zAxis;
    }

    public final AxisPlaneDrawLabelsMode getXyAxisPlaneDrawLabelsMode() {
        return rootSceneEntity.axisCube.getXyAxisPlaneDrawLabelsMode();
    }

    public final AxisPlaneDrawLabelsMode getZxAxisPlaneDrawLabelsMode() {
        return rootSceneEntity.axisCube.getZxAxisPlaneDrawLabelsMode();
    }

    public final AxisPlaneDrawLabelsMode getZyAxisPlaneDrawLabelsMode() {
        return rootSceneEntity.axisCube.getZyAxisPlaneDrawLabelsMode();
    }

    @Override
    protected void invalidateRenderSurface() {
        renderSurface.invalidateElement();
    }

    @Override
    protected void layoutChild(View child, int r, int b) {
        // Each child fills the whole surface from the origin to (r, b).
        child.layout(0, 0, r, b);
        // When Guard.as yields an ILayoutable, its layout rect is given the same bounds as the
        // view itself.
        final ILayoutable layoutable = Guard.as(child, ILayoutable.class);
        if (layoutable != null) {
            layoutable.getLayoutRect().set(0, 0, r, b);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Reattaches the modifiers detached in onDetachedFromWindow; attachChartModifiers does not
        // return early here because the collection is no longer attached.
        attachChartModifiers(chartModifiers);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        AttachableHelper.tryDetach(chartModifiers);
    }

    @Override
    public void onWorldDimensionsChanged(Vector3 worldDimensions) {
        // Axes are passed as WorldDimensionsChangeObserver, so each non-null axis receives the new
        // world size directly.
        notifyDimensionsObserver(xAxis, worldDimensions);
        notifyDimensionsObserver(yAxis, worldDimensions);
        notifyDimensionsObserver(zAxis, worldDimensions);
    }

    @Override
    protected void registerServices(IServiceContainer services, Context context) {
        super.registerServices(services, context);

        // Makes this surface available through the service container, together with a chart-change
        // service and a selection pass manager built for it.
        services.registerService(IIxveVioSurface3D.class, this);
        services.registerService(IChartListenerService.class,
                new DefaultChartChangeService3D());
        services.registerService(ISelectionPassManager.class, new SelectionPassManager(this));
    }

    public final void setAxisPlaneVisibilityMode(AxisPlaneVisibilityMode mode) {
        rootSceneEntity.axisCube.setAxisPlaneVisibilityMode(mode);
        invalidateElement();
    }

    public final void setCamera(ICameraController camera) {
        // Identity check: setting the same camera again neither detaches nor reattaches it.
        if (this.camera == camera) {
            return;
        }

        // The suspender is disposed in finally, so updates resume even if detach or attachTo
        // throws.
        IUpdateSuspender suspender = suspendUpdates();
        try {
            if (null != this.camera) {
                this.camera.detach();
            }

            this.camera = camera;

            if (camera != null) {
                camera.attachTo(this.services);
            }
        } finally {
            suspender.dispose();
        }
    }

    public final void setChartModifiers(ChartModifier3DCollection chartModifiers) {
        // Always goes through attachChartModifiers, which can reattach even when the same
        // collection is passed again.
        attachChartModifiers(chartModifiers);
    }

    public final void setIsAxisCubeVisible(boolean isAxisCubeVisible) {
        rootSceneEntity.axisCube.setIsAxisCubeVisible(isAxisCubeVisible);
        invalidateElement();
    }

    public final void setIsFpsCounterVisible(boolean isFpsCounterVisible) {
        renderSurface.getViewport().setIsFpsCounterVisible(isFpsCounterVisible);
        invalidateElement();
    }

    /**
     * Controls whether a coordinate system is left handed or not.<br/>
     * In a left-handed coordinate system, the positive z-axis points away from the user (into the screen).<br/>
     * In a right-handed coordinate system, the positive z-axis points toward the user (out of the screen).
     */
    public final void setIsLeftHandedCoordinateSystem(boolean leftHandedWorldCoordinates) {
        getViewport3D().setIsLeftHandedCoordinateSystem(leftHandedWorldCoordinates);
        invalidateElement();
    }

    /**
     * Whether an xyz gizmo should be visible to reference the axes.
     */
    public final void setIsXyzGizmoVisible(boolean isXyzGizmoVisible) {
        renderSurface.getViewport().setIsXyzGizmoVisible(isXyzGizmoVisible);
        invalidateElement();
    }

    public final void setRenderableSeries(RenderableSeries3DCollection renderableSeries) {
        final RenderableSeries3DCollection oldValue = this.renderableSeries;
        // Identity check avoids notifying the helper when the same collection is set again.
        if (oldValue == renderableSeries) {
            return;
        }

        this.renderableSeries = renderableSeries;
        // The helper receives both collections; on the first call from init, oldValue is null.
        renderableSeriesHelper.onCollectionDrasticallyChanged(oldValue, renderableSeries);
    }

    public final void setViewportManager(IViewportManager3D viewportManager) {
        if (this.viewportManager == viewportManager) {
            return;
        }

        // Detach, swap, attach and invalidate all run while updates are suspended, and the finally
        // block resumes updates even on failure.
        final IUpdateSuspender suspender = suspendUpdates();
        try {
            AttachableHelper.tryDetach(this.viewportManager);
            this.viewportManager = viewportManager;
            AttachableHelper.tryAttachTo(this.services, viewportManager);
            invalidateElement();
        } finally {
            suspender.dispose();
        }
    }

    public final void setXAxis(IAxis3D xAxis) {
        final IAxis3D oldValue = this.xAxis;
        // Each axis setter follows this pattern: skip identical values, store the new axis, then
        // let the axis helper handle detaching the old value and attaching the new one.
        if (oldValue == xAxis) {
            return;
        }

        this.xAxis = xAxis;
        xAxisHelper.onPropertyChanged(oldValue, xAxis);
    }

    public void setYAxis(IAxis3D yAxis) {
        final IAxis3D oldValue = this.yAxis;
        if (oldValue == yAxis) {
            return;
        }

        this.yAxis = yAxis;
        yAxisHelper.onPropertyChanged(oldValue, yAxis);
    }

    public final void setZAxis(IAxis3D zAxis) {
        final IAxis3D oldValue = this.zAxis;
        if (oldValue == zAxis) {
            return;
        }

        this.zAxis = zAxis;
        zAxisHelper.onPropertyChanged(oldValue, zAxis);
    }

    // 3D only

    /**
     * Sets the labels draw mode for the xy axis plane
     *
     * @param drawLabelsMode the labels draw mode for the xy axis plane
     */
    public final void setXyAxisPlaneDrawLabelsMode(AxisPlaneDrawLabelsMode drawLabelsMode) {
        rootSceneEntity.axisCube.setXyAxisPlaneDrawLabelsMode(drawLabelsMode);
        invalidateElement();
    }

    /**
     * Sets the labels draw mode for the zx axis plane
     *
     * @param drawLabelsMode the labels draw mode for the zx axis plane
     */
    public final void setZxAxisPlaneDrawLabelsMode(AxisPlaneDrawLabelsMode drawLabelsMode) {
        rootSceneEntity.axisCube.setZxAxisPlaneDrawLabelsMode(drawLabelsMode);
        invalidateElement();
    }

    /**
     * Sets the labels draw mode for the zy axis plane
     *
     * @param drawLabelsMode the labels draw mode for the zy axis plane
     */
    public final void setZyAxisPlaneDrawLabelsMode(AxisPlaneDrawLabelsMode drawLabelsMode) {
        rootSceneEntity.axisCube.setZyAxisPlaneDrawLabelsMode(drawLabelsMode);
        invalidateElement();
    }

    @Override
    public void zoomExtents() {
        viewportManager.zoomExtents();
    }

    @Override
    public void zoomExtentsX() {
        viewportManager.zoomExtentsX();
    }

    @Override
    public void zoomExtentsY() {
        viewportManager.zoomExtentsY();
    }

    @Override
    public void zoomExtentsZ() {
        viewportManager.zoomExtentsZ();
    }

    private static void applyThemeToAll(
            List<? extends IThemeable> collection,
            IThemeProvider themeProvider) {
        // Null and empty collections are skipped; otherwise each element is themed in index order
        // using the size read once before the loop.
        if (collection == null || collection.isEmpty()) {
            return;
        }

        final int count = collection.size();
        for (int i = 0; i < count; ++i) {
            final IThemeable themeable = collection.get(i);
            themeable.applyThemeProvider(themeProvider);
        }
    }

    private void attachChartModifiers(ChartModifier3DCollection chartModifiers) {
        final ChartModifier3DCollection oldValue = this.chartModifiers;
        // Returns early only for the same non-null collection that is still attached; for example,
        // after onDetachedFromWindow the same collection is no longer attached, so it is detached
        // and attached again.
        if (oldValue == chartModifiers && oldValue != null && oldValue.isAttached()) {
            return;
        }

        AttachableHelper.tryDetach(this.chartModifiers);
        // The incoming collection is detached too, so it is attached fresh to this surface's
        // services even if it was attached before.
        AttachableHelper.tryDetach(chartModifiers);
        this.chartModifiers = chartModifiers;
        AttachableHelper.tryAttachTo(this.services, chartModifiers);
        invalidateElement();
    }

    private static void notifyDimensionsObserver(WorldDimensionsChangeObserver worldDimensionsChangeObserver, Vector3 worldDimensions) {
        if (worldDimensionsChangeObserver != null) {
            worldDimensionsChangeObserver.onWorldDimensionsChanged(worldDimensions);
        }
    }

    @Override
    public void onChartRendered() {
        // Read into a local once, so the null check and the call use the same reference.
        final ChartModifier3DCollection chartModifiers = this.chartModifiers;
        if (chartModifiers != null) {
            chartModifiers.onChartRendered();
        }
    }
}
