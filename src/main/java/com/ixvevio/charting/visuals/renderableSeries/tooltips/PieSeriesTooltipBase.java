/*
 * Base view for tooltips shown over a pie or donut segment. It keeps the segment's info and
 * series, draws its background with a GradientDrawable whose fill and stroke the color setters
 * change in place, and on update refreshes the info from the pie hit test before passing it to the
 * subclass's internalUpdate. Layout places the view at the info's xyCoordinate and writes that
 * same point back to the caller. attachTo and detach only toggle a flag.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieHitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.PieSeriesInfo;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.common.Action2;
import com.ixvevio.drawing.utility.ColorUtil;

public abstract class PieSeriesTooltipBase<T extends PieSeriesInfo> extends TooltipBase implements IPieSeriesTooltip
{
    /**
     * Installed as the view background in the constructor, so changing its fill or stroke restyles
     * the visible tooltip without replacing the drawable.
     */
    private final GradientDrawable backgroundDrawable = new GradientDrawable();

    /**
     * Captured from the info once, at construction; later changes to info.renderableSeries are not
     * seen by getRenderableSeries.
     */
    private final IPieRenderableSeries renderableSeries;
    private final T info;
    private final int strokeWidth;
    private boolean attached;

    protected PieSeriesTooltipBase(final Context context, final T info)
    {
        super(context);
        this.info = info;

        renderableSeries = info.renderableSeries;

        final DisplayMetrics m = context.getResources().getDisplayMetrics();

        // Dimensions are given in dp and rounded to whole pixels; for example, at density 2.0 the
        // 3 dp padding becomes 6 px and the 2 dp stroke becomes 4 px.
        final int dpToPx = TypedValue.COMPLEX_UNIT_DIP;
        final int defaultPadding = Math.round(TypedValue.applyDimension(dpToPx, 3, m));
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);

        strokeWidth = Math.round(TypedValue.applyDimension(dpToPx, 2, m));

        setBackground(backgroundDrawable);
    }

    @Override
    public void clear()
    {
        info.clear();
    }

    @SuppressWarnings("deprecation")
    protected final void setSegmentColor(int color)
    {
        // The fill is the given color with 0.7 passed as the alpha factor, and the stroke is the
        // color unchanged. The text inverts info.segmentColor rather than the argument, so the two
        // agree only when callers pass the segment color.
        setTooltipBackgroundColor(ColorUtil.argb(color, 0.7f));
        setTooltipStroke(color);
        setTooltipTextColor(ColorUtil.getInvertedColor(info.segmentColor));
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void setTooltipBackgroundColor(int color)
    {
        backgroundDrawable.setColor(color);
    }

    @Override
    public final void setTooltipStroke(int color)
    {
        // The stroke width is fixed at construction, so only the stroke color changes here.
        backgroundDrawable.setStroke(strokeWidth, color);
    }

    @Override
    public final void setTooltipTextColor(int color)
    {
        setTextColor(color);
    }

    @Override
    public void update(PieHitTestInfo hitTestInfo)
    {
        // The info is refreshed before the subclass hook runs, so internalUpdate sees the new hit
        // values.
        info.update(hitTestInfo);
        internalUpdate(info);
    }

    @Override
    public void updateTooltip(Action2<View, PointF> layoutAction, PointF point)
    {
        // The layout action positions this view at the anchor, and then the caller's point is
        // overwritten with that anchor.
        layoutAction.execute(this, info.xyCoordinate);
        point.set(info.xyCoordinate);
    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        // The services are not used; only the flag changes.
        attached = true;
    }

    @Override
    public void detach()
    {
        attached = false;
    }

    @Override
    public final IPieRenderableSeries getRenderableSeries()
    {
        return renderableSeries;
    }

    @Override
    public final PieSeriesInfo getSeriesInfo()
    {
        return info;
    }

    protected abstract void internalUpdate(T hitTestInfo);

    @Override
    public final boolean isAttached()
    {
        return attached;
    }
}
