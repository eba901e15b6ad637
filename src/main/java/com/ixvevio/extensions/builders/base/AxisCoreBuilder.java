/*
 * Configures an existing chart axis through chained calls: each with method writes one setting
 * straight onto the axis held by the builder and returns the concrete builder from getThis, so
 * calls can be strung together in any order. Nothing is buffered, so each setting reaches the axis
 * as soon as it is called, and build simply hands back that same axis instance. The grid line and
 * tick line overloads form a chain. A color alone defaults to a 1 dp thickness, and a color with a
 * thickness defaults to anti-aliasing on. The three-argument form builds a solid pen with
 * PenStyleBuilder and the stored display metrics, then passes it to the PenStyle overload, which
 * sets it on the axis.
 */
package com.ixvevio.extensions.builders.base;

import android.util.DisplayMetrics;

import com.ixvevio.charting.numerics.labelProviders.ILabelProvider;
import com.ixvevio.charting.visuals.axes.AutoRange;
import com.ixvevio.charting.visuals.axes.AxisCore;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.SolidBrushStyle;

/**
 * TAxisCore fixes the axis type that build returns, and TBuilder is the concrete subclass type,
 * which lets every with method return the subclass so that subclass-only methods stay reachable
 * mid-chain.
 */
@SuppressWarnings({"unchecked", "UnusedDeclaration"})
public abstract class AxisCoreBuilder<TAxisCore extends AxisCore<?>, TBuilder extends AxisCoreBuilder<TAxisCore, TBuilder>>
{
    // Supplied by the subclass and changed in place by every with method; it is the very object
    // build returns.
    protected final TAxisCore axis;
    // Used only to turn dp thicknesses into pixels when the color-based line style overloads build
    // a pen.
    protected final DisplayMetrics displayMetrics;

    protected AxisCoreBuilder(final TAxisCore axis, final DisplayMetrics displayMetrics)
    {
        this.axis = axis;
        this.displayMetrics = displayMetrics;
    }

    public TBuilder withAutoRangeMode(final AutoRange autoRangeMode)
    {
        axis.setAutoRange(autoRangeMode);
        return getThis();
    }

    public TBuilder withAutoTicks(final boolean autoTicks)
    {
        axis.setAutoTicks(autoTicks);
        return getThis();
    }

    // The int color is wrapped in a new SolidBrushStyle on each call, so this method always gives
    // the bands a solid fill.
    public TBuilder withAxisBandsFill(final int bandsFillColor)
    {
        axis.setAxisBandsStyle(new SolidBrushStyle(bandsFillColor));
        return getThis();
    }

    public TBuilder withAxisId(final String axisId)
    {
        axis.setAxisId(axisId);
        return getThis();
    }

    public TBuilder withAxisTitle(final String axisTitle)
    {
        axis.setAxisTitle(axisTitle);
        return getThis();
    }

    public TBuilder withCursorTextFormating(final String cursorTextFormating)
    {
        axis.setCursorTextFormatting(cursorTextFormating);
        return getThis();
    }

    public TBuilder withDrawLabels(final boolean drawLabels)
    {
        axis.setDrawLabels(drawLabels);
        return getThis();
    }

    public TBuilder withDrawMajorBands(final boolean drawMajorBands)
    {
        axis.setDrawMajorBands(drawMajorBands);
        return getThis();
    }

    public TBuilder withDrawMajorGridLines(final boolean drawMajorGridLines)
    {
        axis.setDrawMajorGridLines(drawMajorGridLines);
        return getThis();
    }

    public TBuilder withDrawMajorTicks(final boolean drawMajorTicks)
    {
        axis.setDrawMajorTicks(drawMajorTicks);
        return getThis();
    }

    public TBuilder withDrawMinorGridLines(final boolean drawMinorGridLines)
    {
        axis.setDrawMinorGridLines(drawMinorGridLines);
        return getThis();
    }

    public TBuilder withDrawMinorTicks(final boolean drawMinorTicks)
    {
        axis.setDrawMinorTicks(drawMinorTicks);
        return getThis();
    }

    public TBuilder withFlipCoordinates(final boolean flipCoordinates)
    {
        axis.setFlipCoordinates(flipCoordinates);
        return getThis();
    }

    // Sets the growBy range as given; the two-double overload further down builds the same kind of
    // DoubleRange from separate minimum and maximum values.
    public TBuilder withGrowBy(final DoubleRange growBy)
    {
        axis.setGrowBy(growBy);
        return getThis();
    }

    public TBuilder withLabelProvider(final ILabelProvider labelProvider)
    {
        axis.setLabelProvider(labelProvider);
        return getThis();
    }

    // The delta is a raw Comparable handed to the axis with no type check here, so a value of the
    // wrong type for this axis is not caught by the builder.
    public TBuilder withMajorDelta(final Comparable majorDelta)
    {
        axis.setMajorDelta(majorDelta);
        return getThis();
    }

    // First link of the line-style chain: a color c alone becomes a solid pen of color c, 1 dp
    // thick and anti-aliased, which then goes through the thickness overload, the three-argument
    // overload and finally the PenStyle overload.
    public TBuilder withMajorGridLineStyle(final int color)
    {
        return getThis().withMajorGridLineStyle(color, 1.0f);
    }

    public TBuilder withMajorTickLineLength(final int majorTickLineLength)
    {
        axis.setMajorTickLineLength(majorTickLineLength);
        return getThis();
    }

    public TBuilder withMajorTickLineStyle(final int color)
    {
        return getThis().withMajorTickLineStyle(color, 1.0f);
    }

    public TBuilder withMaxAutoTicks(final int maxAutoTicks)
    {
        axis.setMaxAutoTicks(maxAutoTicks);
        return getThis();
    }

    public TBuilder withMinorDelta(final Comparable minorDelta)
    {
        axis.setMinorDelta(minorDelta);
        return getThis();
    }

    public TBuilder withMinorGridLineStyle(final int color)
    {
        return getThis().withMinorGridLineStyle(color, 1.0f);
    }

    public TBuilder withMinorTickLineLength(final int minorTickLineLength)
    {
        axis.setMinorTickLineLength(minorTickLineLength);
        return getThis();
    }

    public TBuilder withMinorTickLineStyle(final int color)
    {
        return getThis().withMinorTickLineStyle(color, 1.0f);
    }

    public TBuilder withMinorsPerMajor(final int minorsPerMajor)
    {
        axis.setMinorsPerMajor(minorsPerMajor);
        return getThis();
    }

    public TBuilder withTextFormatting(final String textFormatting)
    {
        axis.setTextFormatting(textFormatting);
        return getThis();
    }

    public TBuilder withVisibility(final int visibility)
    {
        axis.setVisibility(visibility);
        return getThis();
    }

    public TBuilder withVisibleRange(final IRange visibleRange)
    {
        axis.setVisibleRange(visibleRange);
        return getThis();
    }

    public TBuilder withVisibleRangeLimit(final IRange visibleRangeLimit)
    {
        axis.setVisibleRangeLimit(visibleRangeLimit);
        return getThis();
    }

    // Thickness is in dp; this overload fixes anti-aliasing to true and defers to the
    // three-argument form.
    public TBuilder withMajorGridLineStyle(final int color, final float thicknessInDP)
    {
        return getThis().withMajorGridLineStyle(color, thicknessInDP, true);
    }

    public TBuilder withMajorTickLineStyle(final int color, final float thicknessInDP)
    {
        return getThis().withMajorTickLineStyle(color, thicknessInDP, true);
    }

    public TBuilder withMinorGridLineStyle(final int color, final float thicknessInDP)
    {
        return getThis().withMinorGridLineStyle(color, thicknessInDP, true);
    }

    public TBuilder withMinorTickLineStyle(final int color, final float thicknessInDP)
    {
        return getThis().withMinorTickLineStyle(color, thicknessInDP, true);
    }

    // Same as withGrowBy(DoubleRange) but allocates a fresh DoubleRange from the two bounds,
    // minimum first and maximum second.
    public TBuilder withGrowBy(final double growByMin, final double growByMax)
    {
        axis.setGrowBy(new DoubleRange(growByMin, growByMax));
        return getThis();
    }

    // Builds a SolidPenStyle whose thickness is converted from dp to pixels with the held display
    // metrics, so on a screen with density 2.0 a thickness of 1.5 dp becomes 3.0 px; the finished
    // pen then goes through the PenStyle overload.
    public TBuilder withMajorGridLineStyle(final int color, final float thicknessInDP, final boolean antiAliasing)
    {
        final PenStyle majorGridLineStyle = new PenStyleBuilder.SolidPenStyleBuilder(displayMetrics)
                .withThickness(thicknessInDP).withColor(color).withAntiAliasing(antiAliasing).build();

        return getThis().withMajorGridLineStyle(majorGridLineStyle);
    }

    public TBuilder withMajorTickLineStyle(final int color, final float thicknessInDP, final boolean antiAliasing)
    {
        final PenStyle majorTickLineStyle = new PenStyleBuilder.SolidPenStyleBuilder(displayMetrics)
                .withThickness(thicknessInDP).withColor(color).withAntiAliasing(antiAliasing).build();

        return getThis().withMajorTickLineStyle(majorTickLineStyle);
    }

    public TBuilder withMinorGridLineStyle(final int color, final float thicknessInDP, final boolean antiAliasing)
    {
        final PenStyle minorGridLineStyle = new PenStyleBuilder.SolidPenStyleBuilder(displayMetrics)
                .withThickness(thicknessInDP).withColor(color).withAntiAliasing(antiAliasing).build();

        return getThis().withMinorGridLineStyle(minorGridLineStyle);
    }

    public TBuilder withMinorTickLineStyle(final int color, final float thicknessInDP, final boolean antiAliasing)
    {
        final PenStyle minorTickLineStyle = new PenStyleBuilder.SolidPenStyleBuilder(displayMetrics)
                .withThickness(thicknessInDP).withColor(color).withAntiAliasing(antiAliasing).build();

        return getThis().withMinorTickLineStyle(minorTickLineStyle);
    }

    // In each of the four style groups the PenStyle overload is the one that writes to the axis; a
    // pen built elsewhere can be passed here directly and skips the dp conversion done above.
    public TBuilder withMajorGridLineStyle(final PenStyle majorGridLineStyle)
    {
        axis.setMajorGridLineStyle(majorGridLineStyle);
        return getThis();
    }

    public TBuilder withMajorTickLineStyle(final PenStyle majorTickLineStyle)
    {
        axis.setMajorTickLineStyle(majorTickLineStyle);
        return getThis();
    }

    public TBuilder withMinorGridLineStyle(final PenStyle minorGridLineStyle)
    {
        axis.setMinorGridLineStyle(minorGridLineStyle);
        return getThis();
    }

    public TBuilder withMinorTickLineStyle(final PenStyle minorTickLineStyle)
    {
        axis.setMinorTickLineStyle(minorTickLineStyle);
        return getThis();
    }

    // Returns the configured axis itself; with methods called after build keep changing that same
    // axis.
    public TAxisCore build()
    {
        return axis;
    }

    // Each concrete subclass returns this, typed as itself, and every with method returns that
    // value.
    protected abstract TBuilder getThis();
}
