/*
 * Shows the rollover tooltip for a band series as two child tooltip views, one for the Y line and
 * one for the Y1 line, both built on the same BandSeriesInfo. Almost every call fans out to both
 * children in Y-then-Y1 order, so the pair stays in step for attachment, theme, colors and
 * placement. The shared info supplies the two screen points and colors that overlay drawing and
 * layout use, and clear resets only that shared info. Attachment is tracked by this wrapper's own
 * flag rather than being read from the children.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.View;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.BandSeriesInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.core.framework.IViewContainer;

public class BandSeriesRolloverTooltip implements ISeriesTooltip
{
    /**
     * The same object is passed to both children, so an update or a clear through any of the three
     * is visible to all of them.
     */
    private final BandSeriesInfo info;
    /**
     * The children differ only in the selector constant passed to them, which is what separates
     * the Y tooltip from the Y1 tooltip.
     */
    private final BandSeriesTooltip yTooltip, y1Tooltip;

    /**
     * Mirrors attachTo and detach on this wrapper only; it is never read back from the children.
     */
    private boolean attached;

    public BandSeriesRolloverTooltip(Context context, BandSeriesInfo info)
    {
        this.info = info;
        yTooltip = new BandSeriesTooltip(context, info, BandSeriesTooltip.Y_SERIES_COLOR_SELECTOR);
        y1Tooltip = new BandSeriesTooltip(context, info, BandSeriesTooltip.Y1_SERIES_COLOR_SELECTOR);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        yTooltip.applyThemeProvider(themeProvider);
        y1Tooltip.applyThemeProvider(themeProvider);
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        yTooltip.attachTo(services);
        y1Tooltip.attachTo(services);
        attached = true;
    }

    @Override
    public final void clear()
    {
        // Only the shared info is reset; the children's views, colors and placement are left
        // untouched.
        info.clear();
    }

    @Override
    public boolean containsHitRenderableSeries(IRenderableSeries hitRenderableSeries)
    {
        // Identity comparison against the series held in the shared info, so an equal but distinct
        // series object does not match.
        return getRenderableSeries() == hitRenderableSeries;
    }

    @Override
    public void detach()
    {
        yTooltip.detach();
        y1Tooltip.detach();
        attached = false;
    }

    @Override
    public final IRenderableSeries getRenderableSeries()
    {
        return info.getRenderableSeries();
    }

    @Override
    public void invalidate()
    {
        yTooltip.invalidate();
        y1Tooltip.invalidate();
    }

    @Override
    public void onDrawTooltipOverlay(Canvas canvas)
    {
        // Each child draws its marker at its own point in its own color: the Y child at
        // xyCoordinate with seriesColor, and the Y1 child at xy1Coordinate with y1SeriesColor.
        yTooltip.onDrawTooltipOverlay(canvas, info.xyCoordinate, info.seriesColor);
        y1Tooltip.onDrawTooltipOverlay(canvas, info.xy1Coordinate, info.y1SeriesColor);
    }

    @Override
    public void placeInto(IViewContainer parentViewContainer)
    {
        yTooltip.placeInto(parentViewContainer);
        y1Tooltip.placeInto(parentViewContainer);
    }

    @Override
    public void removeFrom(IViewContainer parentViewContainer)
    {
        yTooltip.removeFrom(parentViewContainer);
        y1Tooltip.removeFrom(parentViewContainer);
    }

    @Override
    public void requestLayout()
    {
        yTooltip.requestLayout();
        y1Tooltip.requestLayout();
    }

    @Override
    public void setTooltipBackgroundColor(int color)
    {
        yTooltip.setTooltipBackgroundColor(color);
        y1Tooltip.setTooltipBackgroundColor(color);
    }

    @Override
    public void setTooltipStroke(int color)
    {
        yTooltip.setTooltipStroke(color);
        y1Tooltip.setTooltipStroke(color);
    }

    @Override
    public void setTooltipTextColor(int color)
    {
        yTooltip.setTooltipTextColor(color);
        y1Tooltip.setTooltipTextColor(color);
    }

    @Override
    public void update(HitTestInfo hitTestInfo, boolean isHit)
    {
        // Both children receive the same hit result and flag, so they refresh from one hit test.
        yTooltip.update(hitTestInfo, isHit);
        y1Tooltip.update(hitTestInfo, isHit);
    }

    @Override
    public void updateTooltip(Action2<View, PointF> layoutAction, PointF point)
    {
        // The layout action runs once per child, each time with that child's own anchor point. The
        // point argument is neither read nor written here, whereas the single-series base sets it
        // to the anchor.
        layoutAction.execute(yTooltip, info.xyCoordinate);
        layoutAction.execute(y1Tooltip, info.xy1Coordinate);
    }

    @Override
    public final SeriesInfo getSeriesInfo()
    {
        return info;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }
}
