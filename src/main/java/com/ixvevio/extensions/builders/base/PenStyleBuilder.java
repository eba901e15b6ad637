/*
 * Builds pen styles for strokes from mutable settings shared by every pen kind: anti-aliasing,
 * thickness and an optional dash pattern. The abstract base keeps those settings and the
 * dp-to-pixel conversion, while each nested subclass adds the one field its pen needs (a solid
 * color, a texture brush, or a linear or radial gradient brush) and creates its pen type in build.
 * getThis returns the subclass, so base setters chain into subclass setters, and each subclass
 * overrides withPenStyle to run the base copy first and then copy its own field.
 */
package com.ixvevio.extensions.builders.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixvevio.drawing.common.BrushStyle;
import com.ixvevio.drawing.common.LinearGradientBrushStyle;
import com.ixvevio.drawing.common.LinearGradientPenStyle;
import com.ixvevio.drawing.common.PenStyle;
import com.ixvevio.drawing.common.RadialGradientBrushStyle;
import com.ixvevio.drawing.common.RadialGradientPenStyle;
import com.ixvevio.drawing.common.SolidPenStyle;
import com.ixvevio.drawing.common.TextureBrushStyle;
import com.ixvevio.drawing.common.TexturePenStyle;

/**
 * TPenStyle is the pen type accepted by withPenStyle and TBuilder the concrete subclass returned
 * from every setter.
 */
@SuppressWarnings({"UnusedDeclaration"})
public abstract class PenStyleBuilder<TPenStyle extends PenStyle, TBuilder extends PenStyleBuilder<TPenStyle, TBuilder>>
{
    private static final float[] defaultStrokeDashArray = null;

    protected boolean antiAliasing = true;
    // The default 1.0 is kept as is and is not scaled by the display metrics; only withThickness
    // converts.
    protected float thickness = 1.0f;
    // Starts null unless withStrokeDashArray or withPenStyle supplies an array.
    protected float[] strokeDashArray = defaultStrokeDashArray;
    protected BrushStyle fillStyle = null;

    private final DisplayMetrics displayMetrics;

    protected PenStyleBuilder(final Context applicationContext)
    {
        this(applicationContext.getResources().getDisplayMetrics());
    }

    protected PenStyleBuilder(final DisplayMetrics metrics)
    {
        displayMetrics = metrics;
    }

    // Copies the three shared settings from an existing pen; the subclass overrides then add their
    // own color or brush on top.
    public TBuilder withPenStyle(final TPenStyle penStyle)
    {
        antiAliasing = penStyle.antiAliasing;
        thickness = penStyle.thickness;
        // The dash array reference is shared with the source pen, not copied.
        strokeDashArray = penStyle.strokeDashArray;

        return getThis();
    }

    // With COMPLEX_UNIT_DIP, applyDimension multiplies by density, so 2 dp at density 1.5 stores
    // 3.0 px; COMPLEX_UNIT_PX would store the size unchanged.
    public TBuilder withThickness(final float size, final int unit)
    {
        this.thickness = TypedValue.applyDimension(unit, size, displayMetrics);
        return getThis();
    }

    public TBuilder withAntiAliasing(final boolean antiAliasing)
    {
        this.antiAliasing = antiAliasing;
        return getThis();
    }

    // Stores the caller's array reference directly, so later writes to that array are seen by this
    // builder.
    public TBuilder withStrokeDashArray(final float[] strokeDashArray)
    {
        this.strokeDashArray = strokeDashArray;
        return getThis();
    }

    public TBuilder withThickness(final float thicknessInDP)
    {
        return withThickness(thicknessInDP, TypedValue.COMPLEX_UNIT_DIP);
    }

    // Each call creates a new pen from the current field values, so the builder can be reused
    // after changing settings.
    public abstract PenStyle build();

    protected abstract TBuilder getThis();

    // Produces a SolidPenStyle; color defaults to opaque black unless set.
    public static class SolidPenStyleBuilder extends PenStyleBuilder<SolidPenStyle, SolidPenStyleBuilder>
    {
        protected int color = 0xFF000000;

        public SolidPenStyleBuilder(final Context applicationContext)
        {
            super(applicationContext);
        }

        public SolidPenStyleBuilder(final DisplayMetrics metrics)
        {
            super(metrics);
        }

        @Override
        protected SolidPenStyleBuilder getThis()
        {
            return this;
        }

        public SolidPenStyleBuilder withColor(final int color)
        {
            this.color = color;
            return getThis();
        }

        @Override
        public SolidPenStyleBuilder withPenStyle(final SolidPenStyle penStyle)
        {
            // Base copy first, then the color, so all four fields of the source pen carry over.
            return super.withPenStyle(penStyle).withColor(penStyle.color);
        }

        public PenStyle build()
        {
            return new SolidPenStyle(color, antiAliasing, thickness, strokeDashArray);
        }
    }

    public static class TexturePenStyleBuilder extends PenStyleBuilder<TexturePenStyle, TexturePenStyleBuilder>
    {
        /**
         * Stays null until withTextureBrush or withPenStyle sets it; build passes whatever is
         * held.
         */
        private TextureBrushStyle textureBrushStyle;

        public TexturePenStyleBuilder(final Context applicationContext)
        {
            super(applicationContext);
        }

        public TexturePenStyleBuilder(final DisplayMetrics metrics)
        {
            super(metrics);
        }

        @Override
        protected TexturePenStyleBuilder getThis()
        {
            return this;
        }

        public TexturePenStyleBuilder withTextureBrush(final TextureBrushStyle textureBrushStyle)
        {
            this.textureBrushStyle = textureBrushStyle;
            return getThis();
        }

        @Override
        public TexturePenStyleBuilder withPenStyle(final TexturePenStyle penStyle)
        {
            // Copies the shared settings, then the source pen's texture brush.
            return super.withPenStyle(penStyle)
                    .withTextureBrush(penStyle.textureBrushStyle);
        }

        public PenStyle build()
        {
            return new TexturePenStyle(textureBrushStyle, antiAliasing, thickness, strokeDashArray);
        }
    }

    public static class LinearGradientPenStyleBuilder extends PenStyleBuilder<LinearGradientPenStyle, LinearGradientPenStyleBuilder>
    {
        private LinearGradientBrushStyle linearGradientBrushStyle;

        public LinearGradientPenStyleBuilder(final Context applicationContext)
        {
            super(applicationContext);
        }

        public LinearGradientPenStyleBuilder(final DisplayMetrics metrics)
        {
            super(metrics);
        }

        @Override
        protected LinearGradientPenStyleBuilder getThis()
        {
            return this;
        }

        public LinearGradientPenStyleBuilder withLinearGradientBrush(final LinearGradientBrushStyle linearGradientBrushStyle)
        {
            this.linearGradientBrushStyle = linearGradientBrushStyle;
            return getThis();
        }

        @Override
        public LinearGradientPenStyleBuilder withPenStyle(final LinearGradientPenStyle penStyle)
        {
            // The source pen's gradientStyle becomes this builder's linear gradient brush after
            // the shared settings are copied.
            return super.withPenStyle(penStyle)
                    .withLinearGradientBrush(penStyle.gradientStyle);
        }

        public PenStyle build()
        {
            return new LinearGradientPenStyle(linearGradientBrushStyle, antiAliasing, thickness, strokeDashArray);
        }
    }

    // Same pattern as the linear builder, holding a radial gradient brush that stays null until
    // set.
    public static class RadialGradientPenStyleBuilder extends PenStyleBuilder<RadialGradientPenStyle, RadialGradientPenStyleBuilder>
    {
        private RadialGradientBrushStyle radialGradientBrushStyle;

        public RadialGradientPenStyleBuilder(final Context applicationContext)
        {
            super(applicationContext);
        }

        public RadialGradientPenStyleBuilder(final DisplayMetrics metrics)
        {
            super(metrics);
        }

        @Override
        protected RadialGradientPenStyleBuilder getThis()
        {
            return this;
        }

        public RadialGradientPenStyleBuilder withRadialGradientBrush(final RadialGradientBrushStyle radialGradientBrushStyle)
        {
            this.radialGradientBrushStyle = radialGradientBrushStyle;
            return getThis();
        }

        @Override
        public RadialGradientPenStyleBuilder withPenStyle(final RadialGradientPenStyle penStyle)
        {
            return super.withPenStyle(penStyle)
                    .withRadialGradientBrush(penStyle.gradientStyle);
        }

        public PenStyle build()
        {
            return new RadialGradientPenStyle(radialGradientBrushStyle, antiAliasing, thickness, strokeDashArray);
        }
    }
}
