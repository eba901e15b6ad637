/*
 * Wraps an existing renderable series and applies visibility and opacity to it directly through
 * chained calls that return the concrete builder from getThis. build returns that same series, so
 * each setting reaches the series when it is called rather than at build.
 */
package com.ixvevio.extensions.builders.base;

import android.util.DisplayMetrics;

import com.ixvevio.charting.visuals.renderableSeries.RenderableSeriesCore;

@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public abstract class RenderableSeriesCoreBuilder<TRenderableSeriesCore extends RenderableSeriesCore, TBuilder extends RenderableSeriesCoreBuilder<TRenderableSeriesCore, TBuilder>>
{
    protected final TRenderableSeriesCore renderableSeries;
    // Not read here; kept as a protected field alongside the series so subclasses can use it.
    protected final DisplayMetrics displayMetrics;

    protected RenderableSeriesCoreBuilder(final TRenderableSeriesCore renderableSeries, final DisplayMetrics displayMetrics)
    {
        this.renderableSeries = renderableSeries;
        this.displayMetrics = displayMetrics;
    }

    public TBuilder withIsVisible(final boolean isVisible)
    {
        renderableSeries.setIsVisible(isVisible);
        return getThis();
    }

    public TBuilder withOpacity(final float opacity)
    {
        renderableSeries.setOpacity(opacity);
        return getThis();
    }

    public TRenderableSeriesCore build()
    {
        return renderableSeries;
    }

    protected abstract TBuilder getThis();
}
