/*
 * Rollover tooltip for a stacked group that shows only one member's tooltip at a time. The base
 * class holds the member tooltips in the tooltips list, and func supplies each member by asking
 * the series for the tooltip it registers for RolloverModifier. update chooses as active the first
 * member whose info is marked hit and whose series is the one the hit test found. View, drawing,
 * layout and color calls then go only to that active member and do nothing while none is active.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.modifiers.RolloverModifier;
import com.ixvevio.charting.visuals.renderableSeries.IStackedRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.StackedSeriesInfo;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class HorizontallyStackedSeriesRolloverTooltip extends StackedSeriesTooltipBase
{
    /**
     * Null until update finds a match and again after clear; an update that finds no match keeps
     * the previous choice.
     */
    private ISeriesTooltip activeTooltip;

    public HorizontallyStackedSeriesRolloverTooltip(StackedSeriesInfo info)
    {
        super(info);
    }

    @Override
    public void clear()
    {
        super.clear();
        // The base clear runs first, and then the selection is dropped, so no stale member is
        // drawn afterwards.
        activeTooltip = null;
    }

    @Override
    public void placeInto(IViewContainer parentViewContainer)
    {
        // Every member is removed first and only the active one is placed back, so switching the
        // active member does not leave the previous one in the container.
        final int count = tooltips.size();
        for (int i = 0; i < count; i++)
        {
            tooltips.get(i).removeFrom(parentViewContainer);
        }

        if (activeTooltip != null)
        {
            activeTooltip.placeInto(parentViewContainer);
        }
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit)
    {
        // The selection loop runs after the base update and reads each member's hit state as that
        // update left it.
        super.update(hitTestInfo, isHit);
        final int count = tooltips.size();
        for (int i = 0; i < count; i++)
        {
            final ISeriesTooltip tooltip = tooltips.get(i);
            // The first match wins; for example, if members two and three both match, member two
            // becomes active and the loop stops.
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
        // Uses the tooltip registered for RolloverModifier, whereas StackedSeriesTooltip takes the
        // provider's default tooltip.
        return series.getSeriesInfoProvider().getSeriesTooltip(RolloverModifier.class);
    }

    @Override
    public void invalidate()
    {
        if (activeTooltip != null)
        {
            activeTooltip.invalidate();
        }
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas)
    {
        if (activeTooltip != null)
        {
            activeTooltip.onDrawTooltipOverlay(canvas);
        }
    }

    @Override
    public void removeFrom(IViewContainer parentViewContainer)
    {
        // Only the active member is removed; other members placed by earlier calls stay in the
        // container.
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

    @Override
    public void updateTooltip(Action2<View, PointF> layoutAction, PointF point)
    {
        if (activeTooltip != null)
        {
            activeTooltip.updateTooltip(layoutAction, point);
        }
    }
}
