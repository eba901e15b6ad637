/*
 * Brush style that fills with one colour, scaled by an opacity when a Paint is prepared.
 */
package com.ixvevio.drawing.common;

import android.graphics.Paint;

import com.ixvevio.drawing.utility.ColorUtil;

public class SolidBrushStyle extends BrushStyle
{
    public final int color;

    public SolidBrushStyle(int color)
    {
        this.color = color;
    }

    @Override
    public void initPaint(Paint paint, float opacity, int brushOffsetRelViewportX, int brushOffsetRelViewportY, int width, int height)
    {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ColorUtil.argb(color, opacity));
    }

    @Override
    public boolean isVisible()
    {
        // Fully transparent colours are treated as invisible.
        return ColorUtil.alpha(color) > 0;
    }

    @Override
    public int getColor()
    {
        return this.color;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        SolidBrushStyle that = (SolidBrushStyle) other;

        return (this.color == that.color);
    }

    @Override
    public int hashCode()
    {
        // The colour itself is the hash, consistent with equals comparing only the colour.
        return color;
    }
}
