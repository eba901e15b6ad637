/*
 * Decorates another series tooltip for cursor display. Every call is forwarded to the wrapped
 * tooltip, but after each update the wrapped tooltip's background and stroke are forced to
 * transparent and its text color is set to the inverse of the tooltip container's background. That
 * container is looked up during attachTo and released in detach, so update depends on the wrapper
 * being attached. Attachment state is reported by the wrapped tooltip, because the wrapper keeps
 * no flag of its own.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.modifiers.behaviors.ITooltipContainer;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;
import com.ixvevio.drawing.utility.ColorUtil;

public class CursorTooltipWrapper implements ISeriesTooltip
{
    /**
     * Receives every call; most overrides are final so that the forwarding cannot be bypassed.
     */
    private final ISeriesTooltip wrapped;
    /**
     * Taken from the services in attachTo and cleared in detach; update is the only method that
     * reads it.
     */
    private ITooltipContainer tooltipContainer;

    public CursorTooltipWrapper(ISeriesTooltip wrapping)
    {
        this.wrapped = wrapping;
    }

    @Override
    public final void applyThemeProvider(IThemeProvider themeProvider)
    {
        wrapped.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        wrapped.attachTo(services);
        // The wrapped tooltip is attached before the container lookup, using the same service
        // container.
        tooltipContainer = services.getService(ITooltipContainer.class);
    }

    @Override
    public final void clear()
    {
        wrapped.clear();
    }

    @Override
    public final boolean containsHitRenderableSeries(IRenderableSeries hitRenderableSeries)
    {
        return wrapped.containsHitRenderableSeries(hitRenderableSeries);
    }

    @Override
    public void detach()
    {
        // The container reference is dropped before the wrapped tooltip detaches, the reverse of
        // the attach order.
        tooltipContainer = null;
        wrapped.detach();
    }

    @Override
    public final IRenderableSeries getRenderableSeries()
    {
        return wrapped.getRenderableSeries();
    }

    @Override
    public final void invalidate()
    {
        wrapped.invalidate();
    }

    @Override
    public final void onDrawTooltipOverlay(Canvas canvas)
    {
        wrapped.onDrawTooltipOverlay(canvas);
    }

    @Override
    public final void placeInto(IViewContainer parentViewContainer)
    {
        wrapped.placeInto(parentViewContainer);
    }

    @Override
    public final void removeFrom(IViewContainer parentViewContainer)
    {
        wrapped.removeFrom(parentViewContainer);
    }

    @Override
    public final void requestLayout()
    {
        wrapped.requestLayout();
    }

    @Override
    public void setTooltipBackgroundColor(int color)
    {
        wrapped.setTooltipBackgroundColor(color);
    }

    @Override
    public void setTooltipStroke(int color)
    {
        wrapped.setTooltipStroke(color);
    }

    @Override
    public void setTooltipTextColor(int color)
    {
        wrapped.setTooltipTextColor(color);
    }

    @Override
    public final void update(HitTestInfo info, boolean isHit)
    {
        // The three color overrides run after the wrapped update, so they take precedence over any
        // colors that update applies, and any colors set through this wrapper between updates last
        // only until the next update.
        wrapped.update(info, isHit);
        
         wrapped.setTooltipBackgroundColor(Color.TRANSPARENT);
         wrapped.setTooltipStroke(Color.TRANSPARENT);
         // The container's background is read again on every update, so a change to it shows up in
         // the text color on the next hit.
         wrapped.setTooltipTextColor(ColorUtil.getInvertedColor(tooltipContainer.getTooltipContainerBackgroundColor()));
    }

    @Override
    public final void updateTooltip(Action2<View, PointF> layoutAction, PointF point)
    {
        wrapped.updateTooltip(layoutAction, point);
    }

    @Override
    public final SeriesInfo getSeriesInfo()
    {
        return wrapped.getSeriesInfo();
    }

    @Override
    public final boolean isAttached()
    {
        // Delegates to the wrapped tooltip, so attaching the wrapped object directly also makes
        // this wrapper report itself as attached.
        return wrapped.isAttached();
    }
}
