/*
 * Base for providers that produce hit-test info and tooltips for one pie or donut series. attachTo
 * fetches the series from the service container, and the subclass's isOfValidType checks its type.
 * isAttached and getSeriesTooltip depend on that stored series until detach clears it. The
 * subclass supplies the concrete series info and builds the tooltip from the series' context, that
 * info and a modifier type.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.content.Context;

import com.ixvevio.charting.modifiers.PieChartTooltipModifier;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.tooltips.IPieSeriesTooltip;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.utility.Guard;

public abstract class PieSeriesInfoProviderBase<TRenderableSeries extends IPieRenderableSeries, TSeriesInfo extends PieSeriesInfo<? extends TRenderableSeries>> implements IPieSeriesInfoProvider
{
    protected TRenderableSeries renderableSeries;
    
    /**
     * A null series gives null, leaving the provider unattached. A non-null series of the wrong
     * type throws, naming both classes.
     */
    private TRenderableSeries toRenderableSeries(IPieRenderableSeries rs)
    {
        if (isOfValidType(rs))
        {
            return (TRenderableSeries)rs;
        }
        else if (rs != null)
        {
            throw new UnsupportedOperationException(String.format("%s is not supported by %s type", rs.getClass().getSimpleName(), getClass().getSimpleName()));
        }
        else
        {
            return null;
        }
    }
    
    @Override
    public final PieSeriesInfo getSeriesInfo()
    {
        return getSeriesInfoInternal();
    }
    
    /**
     * Needs an attached series, because renderableSeries is dereferenced before any check. The
     * series info is fetched before its context is checked for null.
     */
    @Override
    public final IPieSeriesTooltip getSeriesTooltip(Class<?> modifierType)
    {
        final Context context = renderableSeries.getContext();
        final TSeriesInfo seriesInfo = getSeriesInfoInternal();
        
        Guard.notNull(context, "context");
        
        return getSeriesTooltipInternal(context, seriesInfo, modifierType);
    }
    
    protected abstract TSeriesInfo getSeriesInfoInternal();
    
    protected abstract boolean isOfValidType(IPieRenderableSeries rs);
    protected abstract IPieSeriesTooltip getSeriesTooltipInternal(Context context, TSeriesInfo seriesInfo, Class<?> modifierType);

    /**
     * Reattaching replaces the stored series with whatever the container now returns, including
     * null.
     */
    @Override
    public void attachTo(IServiceContainer services)
    {
        this.renderableSeries = toRenderableSeries(services.<IPieRenderableSeries>getService(IPieRenderableSeries.class));
    }
    
    @Override
    public final boolean isAttached()
    {
        return renderableSeries != null;
    }
    
    @Override
    public void detach()
    {
        renderableSeries = null;
    }

    /**
     * With no modifier type given, the tooltip is built for PieChartTooltipModifier.
     */
    @Override
    public final IPieSeriesTooltip getSeriesTooltip()
    {
        return getSeriesTooltip(PieChartTooltipModifier.class);
    }
}
