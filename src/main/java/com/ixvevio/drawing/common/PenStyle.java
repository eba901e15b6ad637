/*
 * Stroke settings shared by pen styles: anti-aliasing, thickness and an optional dash pattern,
 * with the colour left to subclasses through getColor. initPaint copies these settings onto an
 * Android Paint for stroking, and equals and hashCode cover the three shared fields so subclasses
 * can build on them.
 */
package com.ixvevio.drawing.common;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.ixvevio.drawing.utility.ColorUtil;

import java.util.Arrays;

public abstract class PenStyle extends Style
{
    public final boolean antiAliasing;
    public final float thickness;
    public final float[] strokeDashArray;

    public abstract int getColor();

    protected PenStyle(boolean antiAliasing, float thickness, float[] strokeDashArray)
    {
        this.antiAliasing = antiAliasing;
        this.thickness = thickness;
        this.strokeDashArray = strokeDashArray;
    }
    
    public final void initPaint(Paint paint)
    {
        initPaint(paint, 1f);
    }

    /**
     * The subclass colour is combined with opacity through ColorUtil.argb. The path effect is
     * cleared when there is no dash array, so a reused Paint does not keep a dash from an earlier
     * style.
     */
    public final void initPaint(Paint paint, float opacity)
    {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ColorUtil.argb(getColor(), opacity));
        paint.setStrokeWidth(thickness);
        paint.setAntiAlias(antiAliasing);
        paint.setStrokeCap(Paint.Cap.BUTT);
        
        if (strokeDashArray != null)
        {
            paint.setPathEffect(new DashPathEffect(strokeDashArray, 0));
        }
        else
        {
            paint.setPathEffect(null);
        }
    }
    
    @Override
    public boolean isVisible()
    {
        // Zero or negative thickness counts as invisible.
        return thickness > 0f;
    }


    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PenStyle penStyle = (PenStyle) o;

        if (antiAliasing != penStyle.antiAliasing) return false;
        if (Float.compare(penStyle.thickness, thickness) != 0) return false;
        return Arrays.equals(strokeDashArray, penStyle.strokeDashArray);

    }

    @Override
    public int hashCode()
    {
        int result = (antiAliasing ? 1 : 0);
        // -0.0f compares equal to +0.0f here, so both hash to 0.
        result = 31 * result + (thickness != +0.0f ? Float.floatToIntBits(thickness) : 0);
        result = 31 * result + (strokeDashArray != null ? Arrays.hashCode(strokeDashArray) : 0);
        return result;
    }
}
