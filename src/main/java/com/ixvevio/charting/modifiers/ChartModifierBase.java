/*
 * Connects a modifier to the chart surface it is attached to. attachTo fetches IIxveVioSurface
 * from the supplied container, caches it and applies the provider for the surface's theme; detach
 * drops it. Most accessors forward to the cached surface only while the service container is
 * attached, and return null or an empty list otherwise. The collection, rendering and resize
 * callbacks are empty hooks for subclasses. getMasterModifier pairs a modifier with a same-class
 * partner in a ModifierGroup by events group tag.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.PointF;

import com.ixvevio.charting.model.AxisCollection;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.Predicates;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IRenderableSeriesArea;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;
import com.ixvevio.core.utility.Guard;
import com.ixvevio.core.utility.ListUtil;
import com.ixvevio.core.utility.touch.IReceiveMotionEvents;

import java.util.Collections;
import java.util.List;

public abstract class ChartModifierBase extends ChartModifierCore implements IChartModifier {

    /**
     * Non-null only between attachTo and detach.
     */
    private IIxveVioSurface parentSurface;

    public ChartModifierBase() {
        super();

        // Added to the IChartModifierCore registration made by the superclass constructor, so the
        // modifier can be found by either interface.
        services.registerService(IChartModifier.class, this);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        super.attachTo(services);

        // The container passed in must provide IIxveVioSurface, since its theme is read on the
        // next line.
        parentSurface = services.getService(IIxveVioSurface.class);

        // The theme lookup can return null, in which case no theme is applied.
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(parentSurface.getTheme());
        if (themeProvider != null) {
            applyThemeProvider(themeProvider);
        }
    }

    @Override
    public void detach() {
        // The cached surface is dropped before the container detaches; once both are done, the
        // guarded accessors return null or empty results.
        parentSurface = null;

        super.detach();
    }

    @Override
    public final Context getContext() {
        return services.isAttached() ? parentSurface.getContext() : null;
    }

    @Override
    public final List<IRenderableSeries> getRenderableSeries() {
        return services.isAttached() ? this.parentSurface.getRenderableSeries() : Collections.<IRenderableSeries>emptyList();
    }

    @Override
    public void onAnnotationsCollectionChanged(CollectionChangedEventArgs<IAnnotation> e) {

    }

    @Override
    public void onRenderSurfaceRendered(RenderedMessage renderedMessage) {

    }

    @Override
    public void onParentSurfaceResized(ResizedMessage previousSize) {

    }

    @Override
    public void onAnnotationsDrasticallyChanged() {
        // do nothing in Base class
    }

    @Override
    public void onXAxesCollectionChanged(CollectionChangedEventArgs<IAxis> e) {
        // do nothing in Base class
    }

    @Override
    public void onXAxesDrasticallyChanged() {
        // do nothing in Base class
    }

    @Override
    public void onYAxesCollectionChanged(CollectionChangedEventArgs<IAxis> e) {
        // do nothing in Base class
    }

    @Override
    public void onYAxesDrasticallyChanged() {
        // do nothing in Base class
    }

    public final List<IAxis> getXAxes() {
        return services.isAttached() ? this.parentSurface.getXAxes() : Collections.<IAxis>emptyList();
    }

    public final List<IAxis> getYAxes() {
        return services.isAttached() ? this.parentSurface.getYAxes() : Collections.<IAxis>emptyList();
    }

    /**
     * Unlike the other accessors, this one has no attachment check, so it needs an attached
     * modifier.
     */
    @Deprecated
    public final boolean getPointRelativeTo(PointF point, IHitTestable hitTestable) {
        return parentSurface.translatePoint(point, hitTestable);
    }

    @Override
    public IAxis getXAxis() {
        if (!services.isAttached()) {
            return null;
        }

        final AxisCollection axesCollection = parentSurface.getXAxes();
        // A null or empty axis collection gives null; otherwise the axis matching the primary-axis
        // predicate is returned.
        return !ListUtil.isNullOrEmpty(axesCollection) ? ListUtil.single(axesCollection, Predicates.PRIMARY_AXIS_PREDICATE) : null;
    }

    @Override
    public IAxis getYAxis() {
        if (!services.isAttached()) {
            return null;
        }

        final AxisCollection axesCollection = parentSurface.getYAxes();
        return !ListUtil.isNullOrEmpty(axesCollection) ? ListUtil.single(axesCollection, Predicates.PRIMARY_AXIS_PREDICATE) : null;
    }

    public final IChartModifierSurface getModifierSurface() {
        return services.isAttached() ? this.parentSurface.getModifierSurface() : null;
    }

    /**
     * Looks up an X axis by id; null when detached or when the surface has no axis collection.
     */
    protected final IAxis getXAxis(String axisId) {
        if (!services.isAttached()) {
            return null;
        }

        AxisCollection axes = parentSurface.getXAxes();

        return axes != null ? axes.getAxisById(axisId) : null;
    }

    protected final IAxis getYAxis(String axisId) {
        if (!services.isAttached()) {
            return null;
        }

        AxisCollection axes = parentSurface.getYAxes();

        return axes != null ? axes.getAxisById(axisId) : null;
    }

    protected final IRenderableSeriesArea getRenderableSeriesArea() {
        return services.isAttached() ? this.parentSurface.getRenderableSeriesArea() : null;
    }

    /**
     * A master exists only when the receiver is a ModifierGroup holding a child with the same
     * events group tag and exactly the same runtime class; a subclass instance does not match.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends IChartModifier> T getMasterModifier(T slaveModifier, IReceiveMotionEvents slaveTouchReceiver) {
        // if handle is the ModifierGroup, check if slave has master inside the group
        ModifierGroup modifierGroup = Guard.as(slaveTouchReceiver, ModifierGroup.class);

        if (modifierGroup != null) {
            // check if the group children collection has modifier with matching tag
            T master = (T) modifierGroup.getChildModifierByTag(slaveModifier.getEventsGroupTag());

            // The unchecked cast above is returned only after this class equality check.
            if (master != null && master.getClass() == slaveModifier.getClass()) {
                return master;
            }
        }

        return null;
    }

    /**
     * Hit-tests against this modifier's own surface, or against the group's modifier surface when
     * matchParentSurface is false and the receiver is a ModifierGroup. Without a surface the
     * result is false.
     */
    protected boolean isWithinSourceBounds(float x, float y, boolean matchParentSurface, IReceiveMotionEvents touchReceiver) {
        IHitTestable surface = getModifierSurface();
        if (!matchParentSurface && touchReceiver instanceof ModifierGroup) {
            surface = ((ModifierGroup) touchReceiver).getModifierSurface();
        }
        return surface != null && surface.isPointWithinBounds(x, y);
    }
}
