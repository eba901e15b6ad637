/*
 * Stacked group tooltip that shows one member's tooltip at a time, taking each member as the
 * default tooltip from that series' info provider. update picks as active the first member whose
 * info is marked hit and whose series matches the hit series, and placement, invalidation and
 * color calls then go to that member alone. Unlike the horizontal rollover variant, it draws no
 * overlay, does no layout through updateTooltip, and places the active member without first
 * removing the others.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class StackedSeriesTooltip extends StackedSeriesTooltipBase
{
    /**
     * Null until a matching update and after clear; an update with no match leaves the previous
     * choice in place.
     */
    private ISeriesTooltip activeTooltip;

    public StackedSeriesTooltip(StackedSeriesInfo info)
    {
        super(info);
    }

    @Override
    public void clear()
    {
        super.clear();
        // The selection is dropped after the base clear, so later calls do nothing until the next
        // matching update.
        activeTooltip = null;
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit)
    {
        super.update(hitTestInfo, isHit);
        final int count = tooltips.size();
        for (int i = 0; i < count; i++)
        {
            final ISeriesTooltip tooltip = tooltips.get(i);
            // The first member that is both marked hit and tied to the hit series wins, and the
            // break stops the search there.
            if (tooltip.getSeriesInfo().isHit && tooltip.containsHitRenderableSeries(hitTestInfo.hitRenderableSeries))
            {
                activeTooltip = tooltip;
                break;
            }
        }
    }

    @Override
    public ISeriesTooltip func(IStackedRenderableSeries series)
    {
        // Takes the provider's default tooltip, not one registered for a particular modifier.
        return series.getSeriesInfoProvider().getSeriesTooltip();
    }

    @Override
    public void invalidate()
    {
        if (activeTooltip != null)
        {
            activeTooltip.invalidate();
        }
    }

    /**
     * Draws nothing, so this group shows no marker on the overlay.
     */
    @Override
    public void onDrawTooltipOverlay(Canvas canvas)
    {
    }

    @Override
    public void placeInto(IViewContainer parentViewContainer)
    {
        // Only the active member is placed; members placed earlier are not removed here.
        if (activeTooltip != null)
        {
            activeTooltip.placeInto(parentViewContainer);
        }
    }

    @Override
    public void removeFrom(IViewContainer parentViewContainer)
    {
        if (activeTooltip != null)
        {
            activeTooltip.removeFrom(parentViewContainer);
        }
    }

    @Override
    public void requestLayout()
    {
        if (activeTooltip != null)
        {
            activeTooltip.requestLayout();
        }
    }

    @Override
    public void setTooltipBackgroundColor(int color)
    {
        if (activeTooltip != null)
        {
            activeTooltip.setTooltipBackgroundColor(color);
        }
    }

    @Override
    public void setTooltipStroke(int color)
    {
        if (activeTooltip != null)
        {
            activeTooltip.setTooltipStroke(color);
        }
    }

    @Override
    public void setTooltipTextColor(int color)
    {
        if (activeTooltip != null)
        {
            activeTooltip.setTooltipTextColor(color);
        }
    }

    /**
     * Empty, so the layout action is never invoked and the caller's point is left unchanged.
     */
    @Override
    public void updateTooltip(Action2<View, PointF> layoutAction, PointF point)
    {
    }
}
