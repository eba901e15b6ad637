/*
 * Base for modifiers that work on a pie chart surface. On attach it looks up the pie surface in
 * the given service container, keeps it as the parent, and applies the theme provider that matches
 * that surface's theme. While the container is attached, the accessors forward to the parent.
 * Otherwise they return null or an empty list. The empty notification hooks give subclasses a
 * place to react to resize, render, series, segment and selection events.
 */
package com.ixvevio.charting.modifiers;

import android.content.Context;
import android.graphics.PointF;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurfaceProvider;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeriesCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

import java.util.Collections;
import java.util.List;

public abstract class PieChartModifierBase extends ChartModifierCore implements IPieChartModifier, ISciPieChartSurfaceProvider
{
    /**
     * Set in attachTo and cleared in detach, so it is null outside an attach/detach cycle.
     */
    private ISciPieChartSurface parentSurface;

    public PieChartModifierBase()
    {
        // Registers this instance under IPieChartModifier in its own service container, so other
        // parts can find it through that interface.
        services.registerService(IPieChartModifier.class, this);
    }

    @Override
    public void attachTo(final IServiceContainer services)
    {
        super.attachTo(services);

        // The super call must come first, because the parent surface is looked up in the container
        // passed to attachTo.
        this.parentSurface = services.getService(ISciPieChartSurface.class);

        // No theme is applied when no provider is registered for the surface's theme.
        final IThemeProvider themeProvider = ThemeManager.getThemeProvider(this.parentSurface.getTheme());

        if (themeProvider != null)
        {
            applyThemeProvider(themeProvider);
        }
    }

    @Override
    public final Context getContext()
    {
        // Checks the attached flag rather than the field, so callers get null instead of reaching
        // through a cleared parent.
        return services.isAttached() ? parentSurface.getContext() : null;
    }

    @Override
    public final IChartModifierSurface getModifierSurface()
    {
        return services.isAttached() ? parentSurface.getModifierSurface(): null;
    }

    /**
     * Unlike the accessors above, this has no attached check and relies on parentSurface being
     * set. The point is converted in place, and the boolean comes straight from translatePoint.
     */
    public final boolean getPointRelativeTo(PointF point, IHitTestable element)
    {
        return parentSurface.translatePoint(point, element);
    }

    @Override
    public final List<IPieRenderableSeries> getRenderableSeries()
    {
        // Returns an empty list when detached, so callers can iterate without a null check.
        return services.isAttached() ? parentSurface.getRenderableSeries() : Collections.<IPieRenderableSeries>emptyList();
    }

    @Override
    public void detach()
    {
        // The parent is dropped before the base detach runs.
        this.parentSurface = null;

        super.detach();
    }

    @Override
    public ISciPieChartSurface getParentSurface()
    {
        return parentSurface;
    }

    /**
     * No-op hook; subclasses override the notifications they need.
     */
    @Override
    public void onParentSurfaceResized(ResizedMessage resizedMessage)
    {

    }

    @Override
    public void onPieRenderSurfaceRendered(PieChartRenderedMessage pieRenderSurfaceRenderedMessage)
    {

    }

    @Override
    public void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> args)
    {

    }

    @Override
    public void onRenderableSeriesDrasticallyChanged()
    {

    }

    @Override
    public void onSegmentCollectionDrasticallyChanged()
    {

    }

    @Override
    public void onSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args)
    {
    }

    @Override
    public void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args)
    {
    }

    @Override
    public void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs<? extends IRenderableSeriesCore> args)
    {
    }
}
