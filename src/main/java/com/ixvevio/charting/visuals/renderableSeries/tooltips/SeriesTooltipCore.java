/*
 * Common view base for series tooltips. The constructor sets 3 dp padding and installs a
 * GradientDrawable background, and final setters change that background's fill and stroke and the
 * text color. setSeriesColor derives all three colors from one series color. The class holds the
 * series info that subclasses read directly: clear resets it, attach and detach only toggle a
 * flag, and theme application does nothing unless a subclass overrides it.
 */
package com.ixvevio.charting.visuals.renderableSeries.tooltips;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.visuals.TooltipBase;
import com.ixvevio.charting.visuals.renderableSeries.hitTest.SeriesInfoCore;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.framework.IAttachable;
import com.ixvevio.core.framework.ICleanable;
import com.ixvevio.drawing.utility.ColorUtil;

public abstract class SeriesTooltipCore<T extends SeriesInfoCore> extends TooltipBase implements ISeriesTooltipCore, ICleanable, IAttachable, IThemeable
{
    /**
     * Set as the view background once, so the color setters restyle the tooltip in place.
     */
    private final GradientDrawable backgroundDrawable = new GradientDrawable();

    /**
     * 2 dp rounded to pixels when the object is built; every stroke color change reuses this
     * width.
     */
    private final int strokeWidth;
    private boolean attached;

    /**
     * Protected, so subclasses read and update it directly; SeriesTooltipBase exposes it through a
     * cast.
     */
    protected final T seriesInfo;

    protected SeriesTooltipCore(final Context context, final T seriesInfo)
    {
        super(context);
        this.seriesInfo = seriesInfo;

        final DisplayMetrics m = context.getResources().getDisplayMetrics();

        final int dpToPx = TypedValue.COMPLEX_UNIT_DIP;
        final int defaultPadding = Math.round(TypedValue.applyDimension(dpToPx, 3, m));
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding);

        strokeWidth = Math.round(TypedValue.applyDimension(dpToPx, 2, m));

        setBackground(backgroundDrawable);
    }

    @Override
    public void clear()
    {
        seriesInfo.clear();
    }

    @SuppressWarnings("deprecation")
    protected final void setSeriesColor(int color)
    {
        // The fill is the color with 0.7 passed as the alpha factor, the stroke is the color
        // itself, and the text inverts seriesInfo.seriesColor rather than the argument, so all
        // three match only when the series color is passed.
        setTooltipBackgroundColor(ColorUtil.argb(color, 0.7f));
        setTooltipStroke(color);
        setTooltipTextColor(ColorUtil.getInvertedColor(seriesInfo.seriesColor));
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
        backgroundDrawable.setStroke(strokeWidth, color);
    }

    @Override
    public final void setTooltipTextColor(int color)
    {
        setTextColor(color);
    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {

    }

    @Override
    public void attachTo(IServiceContainer services)
    {
        // The services are ignored; the flag is the only state that attach changes.
        attached = true;
    }

    @Override
    public void detach()
    {
        attached = false;
    }

    @Override
    public final boolean isAttached()
    {
        return attached;
    }
}
