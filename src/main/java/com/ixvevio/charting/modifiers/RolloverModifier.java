/*
 * Rollover tooltip modifier that adds a vertical line option and a paint for that line to the base
 * tooltip modifier with axis labels. The paint is styled from the theme's rollover line style each
 * time a theme provider is applied.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.Paint;

import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehavior;
import com.ixvevio.charting.modifiers.behaviors.AxisTooltipsBehaviorBase;
import com.ixvevio.charting.modifiers.behaviors.RolloverBehavior;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.observable.ObservableCollection;

public class RolloverModifier extends TooltipModifierWithAxisLabelsBase
{
    private final Paint verticalLinePaint = new Paint();
    private boolean drawVerticalLine = true;

    public RolloverModifier()
    {
        // The default setup pairs a rollover callout behaviour with an axis tooltips behaviour,
        // both tagged with this class.
        this(new RolloverBehavior(RolloverModifier.class), new AxisTooltipsBehavior(RolloverModifier.class));
    }

    protected RolloverModifier(final RolloverBehavior<?> calloutBehaviour, final AxisTooltipsBehaviorBase<?> axisTooltipsBehaviour)
    {
        super(calloutBehaviour, axisTooltipsBehaviour);
    }

    public final boolean getDrawVerticalLine()
    {
        return drawVerticalLine;
    }

    public final Paint getVerticalLinePaint()
    {
        return verticalLinePaint;
    }

    public final void setDrawVerticalLine(boolean drawVerticalLine)
    {
        // Setting the current value again returns early; otherwise the flag is simply stored.
        if (this.drawVerticalLine == drawVerticalLine)
            return;

        this.drawVerticalLine = drawVerticalLine;

    }

    @Override
    public void applyThemeProvider(IThemeProvider themeProvider)
    {
        super.applyThemeProvider(themeProvider);

        // Re-initialises the line paint after the base theme step, so the theme's rollover line
        // style sets its look.
        themeProvider.getRolloverLineStyle().initPaint(verticalLinePaint);
    }

    @Override
    protected ObservableCollection<IAxis> getYAxesWithOverlays()
    {
        // Supplies null to the base class as the Y axes with overlays.
        return null;
    }
}
