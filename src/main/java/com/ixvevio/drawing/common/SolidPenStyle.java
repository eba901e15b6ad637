/*
 * Pen style with one fixed colour on top of the stroke settings kept by PenStyle.
 */
package com.ixvevio.drawing.common;

import android.graphics.Color;

import com.ixvevio.drawing.utility.ColorUtil;

public class SolidPenStyle extends PenStyle
{
    /**
     * Shared default: opaque black, no anti-aliasing, one unit thick, no dash.
     */
    public final static SolidPenStyle DEFAULT_PEN_STYLE = new SolidPenStyle(Color.BLACK, false, 1, null);
    public final int color;

    public SolidPenStyle(int color, boolean antiAliasing, float thickness, float[] strokeDashArray)
    {
        super(antiAliasing, thickness, strokeDashArray);
        this.color = color;
    }

    @Override
    public int getColor()
    {
        return this.color;
    }

    @Override
    public boolean isVisible()
    {
        // Both a positive thickness and a non-zero alpha are needed.
        return super.isVisible() && ColorUtil.alpha(color) > 0;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // super.equals checks anti-aliasing, thickness and dash pattern, so only the colour is
        // left to compare.
        if (!super.equals(o)) return false;

        SolidPenStyle that = (SolidPenStyle) o;

        return color == that.color;

    }

    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        result = 31 * result + color;
        return result;
    }
}
