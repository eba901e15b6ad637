// Stand-in for the charting library's TexturePenStyle.
package com.ixvevio.drawing.common;

public final class TexturePenStyle extends PenStyle {
    public final TextureBrushStyle textureBrushStyle;

    public TexturePenStyle(TextureBrushStyle textureBrushStyle, boolean antiAliasing, float thickness, float[] strokeDashArray) {
        super(antiAliasing, thickness, strokeDashArray);
        this.textureBrushStyle = textureBrushStyle;
    }

    @Override
    public int getColor() {
        return textureBrushStyle.getColor();
    }
}
