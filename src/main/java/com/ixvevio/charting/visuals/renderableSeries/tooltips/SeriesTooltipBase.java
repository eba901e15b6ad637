/*
 * Base class for tooltips tied to a single renderable series. On top of the SeriesTooltipCore
 * view, it keeps the series, sends hit-test updates into the series info and then to the
 * subclass's internalUpdate, and draws a filled circle marker in the series color at the info's
 * coordinate on the overlay. Layout anchors the view at that same coordinate and reports it
 * through the point argument.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.HitTestInfo;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfo;
import com.ixvevio.core.common.Action2;

public abstract class SeriesTooltipBase<T extends SeriesInfo<?>> extends SeriesTooltipCore<T> implements ISeriesTooltip
{
    private final Paint paint = new Paint();
    private final IRenderableSeries renderableSeries;
    /**
     * A 5 dp marker radius converted to pixels without rounding; for example, density 3.0 gives 15
     * px.
     */
    private final float radius;

    protected SeriesTooltipBase(final Context context, final T info)
    {
        super(context, info);
        renderableSeries = info.renderableSeries;

        final DisplayMetrics m = context.getResources().getDisplayMetrics();
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, m);
    }

    @Override
    public boolean containsHitRenderableSeries(IRenderableSeries hitRenderableSeries)
    {
        // Identity comparison, so only the exact series object this tooltip was built with
        // matches.
        return getRenderableSeries() == hitRenderableSeries;
    }

    @Override
    public final SeriesInfo getSeriesInfo()
    {
        // Returns the core's info field through a raw cast, so callers see it without its type
        // parameter.
        return (SeriesInfo) seriesInfo;
    }

    @Override
    public final void onDrawTooltipOverlay(Canvas canvas)
    {
        final SeriesInfo seriesInfo = getSeriesInfo();
        // The final zero-argument form feeds the info's own point and color into the
        // three-argument overload, which callers such as the band tooltip use with other points
        // and colors.
        onDrawTooltipOverlay(canvas, seriesInfo.xyCoordinate, seriesInfo.seriesColor);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void update(HitTestInfo toolTipInfo, boolean force)
    {
        // The info is updated first, with the flag passed through unchanged, and then the same
        // info object goes to the subclass hook.
        getSeriesInfo().update(toolTipInfo, force);
        internalUpdate((T) getSeriesInfo());
    }

    @Override
    public void updateTooltip(Action2<View, PointF> layoutAction, PointF point)
    {
        layoutAction.execute(this, getSeriesInfo().xyCoordinate);
        point.set(getSeriesInfo().xyCoordinate);
    }

    public void onDrawTooltipOverlay(Canvas canvas, PointF xyCoordinate, int seriesColor)
    {
        // One Paint is reused for every draw; only its color changes, so the circle uses the
        // Paint's default fill style.
        paint.setColor(seriesColor);
        canvas.drawCircle(xyCoordinate.x, xyCoordinate.y, radius, paint);
    }

    @Override
    public final IRenderableSeries getRenderableSeries()
    {
        return renderableSeries;
    }

    protected abstract void internalUpdate(T info);

}
