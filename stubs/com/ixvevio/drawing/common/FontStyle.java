// Stand-in for the charting library's FontStyle.
package com.ixvevio.drawing.common;

import android.graphics.Typeface;

import java.util.Objects;

public final class FontStyle {
    public final Typeface typeface;
    public final float textSize;
    public final int textColor;
    public final boolean antiAliasing;

    public FontStyle(Typeface typeface, float textSize, int textColor, boolean antiAliasing) {
        this.typeface = typeface;
        this.textSize = textSize;
        this.textColor = textColor;
        this.antiAliasing = antiAliasing;
    }

    public FontStyle(float textSize, int textColor) {
        this(Typeface.DEFAULT, textSize, textColor, true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final FontStyle that = (FontStyle) o;
        return Float.compare(textSize, that.textSize) == 0 && textColor == that.textColor && antiAliasing == that.antiAliasing && Objects.equals(typeface, that.typeface);
    }

    @Override
    public int hashCode() {
        return Objects.hash(typeface, textSize, textColor, antiAliasing);
    }
}
