/*
 * Collects typeface, text size, color and anti-aliasing in mutable fields and creates a new
 * FontStyle from them each time build is called, so one builder can produce several styles. Sizes
 * given through withTextSize are converted to pixels with the held display metrics before being
 * stored.
 */
package com.ixvevio.extensions.builders.base;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.drawing.common.FontStyle;

@SuppressWarnings({"UnusedDeclaration"})
public class FontStyleBuilder
{
    private final DisplayMetrics displayMetrics;
    private Typeface typeface = Typeface.DEFAULT;
    // The default 16 is stored as is, without going through the display metrics, unlike sizes set
    // through withTextSize.
    private float textSize = 16.f;
    private int textColor = 0xFF000000;
    private boolean antiAliasing = true;

    public FontStyleBuilder(final Context applicationContext)
    {
        this(applicationContext.getResources().getDisplayMetrics());
    }

    public FontStyleBuilder(final DisplayMetrics metrics)
    {
        displayMetrics = metrics;
    }

    public FontStyleBuilder withTypeface(final Typeface typeface)
    {
        this.typeface = typeface;
        return this;
    }

    public FontStyleBuilder withTextColor(final int color)
    {
        textColor = color;
        return this;
    }

    // TypedValue.applyDimension scales by the unit: for COMPLEX_UNIT_SP it multiplies by
    // scaledDensity, so 14 sp at scaledDensity 3.0 stores 42 px.
    public FontStyleBuilder withTextSize(final float size, final int unit)
    {
        this.textSize = TypedValue.applyDimension(unit, size, displayMetrics);
        return this;
    }

    public FontStyleBuilder withAntiAliasing(final boolean antiAliasing)
    {
        this.antiAliasing = antiAliasing;
        return this;
    }

    // Copies all four fields from an existing style verbatim; textSize is taken as already
    // converted, so no unit scaling happens here.
    public FontStyleBuilder withFontStyle(final FontStyle fontStyle)
    {
        typeface = fontStyle.typeface;
        textSize = fontStyle.textSize;
        textColor = fontStyle.textColor;
        antiAliasing = fontStyle.antiAliasing;

        return this;
    }

    public FontStyleBuilder withTextSize(final float textSizeInSp)
    {
        return withTextSize(textSizeInSp, TypedValue.COMPLEX_UNIT_SP);
    }

    public FontStyle build()
    {
        return new FontStyle(typeface, textSize, textColor, antiAliasing);
    }
}
