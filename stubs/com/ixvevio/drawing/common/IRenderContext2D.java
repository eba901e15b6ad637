// Stand-in for the charting library's IRenderContext2D.
package com.ixvevio.drawing.common;

import android.graphics.Canvas;
import com.ixvevio.core.common.Action1;

public interface IRenderContext2D {
    IPathDrawingContext beginLine(IPen2D pen, float x, float y);

    ITextDrawingContext beginTextDrawing(IFont font, int color);

    IPathDrawingContext beginTrianglesStrip(IBrush2D brush, float x, float y);

    void clear();

    void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> renderCallback);

    void drawEllipse(float cx, float cy, float radiusX, float radiusY, IPen2D pen, IBrush2D brush);

    void drawEllipse(float cx, float cy, float radiusX, float radiusY, IPen2D pen);

    void drawEllipse(float cx, float cy, float radiusX, float radiusY, IBrush2D brush);

    void drawEllipses(float[] coords, int offset, int count, float radiusX, float radiusY, IPen2D pen, IBrush2D brush);

    void drawEllipses(float[] coords, int offset, int count, float radiusX, float radiusY, IPen2D pen);

    void drawEllipses(float[] coords, int offset, int count, float radiusX, float radiusY, IBrush2D brush);

    void drawLine(float x0, float y0, float x1, float y1, IPen2D pen);

    void drawLines(float[] coords, int offset, int count, IPen2D pen);

    void drawLinesStrip(float[] coords, int offset, int count, IPen2D pen);

    void drawRect(float x, float y, float width, float height, IPen2D pen);

    void drawRects(float[] coords, int offset, int count, IPen2D pen);

    void drawSprite(ITexture2D texture, float x, float y);

    void drawSprite(ITexture2D texture, float x, float y, float opacity);

    void drawSprites(ITexture2D texture, float[] coords, int offset, int count);

    void drawSprites(ITexture2D texture, float[] coords, int offset, int count, float opacity);

    void drawText(IFont font, float x, float y, int color, String text);

    void drawTexture(ITexture2D texture, float[] coords, int offset, int count);

    void drawTexture(ITexture2D texture, float[] coords, int offset, int count, float opacity);

    void drawTexture(ITexture2D texture, float x, float y, float width, float height);

    void drawTexture(ITexture2D texture, float x, float y, float width, float height, float opacity);

    void drawTrianglesStrip(float[] coords, int offset, int count, IBrush2D brush);

    void fillRect(float x, float y, float width, float height, IBrush2D brush);

    void fillRects(float[] coords, int offset, int count, IBrush2D brush);

    int getViewportHeight();

    int getViewportWidth();

    void restore();

    void rotate(float degrees);

    void save();

    void scale(float sX, float sY);

    void setClipRect(float x, float y, float width, float height);

    void setTexturePixels(IPixelTexture2D texture, int[] pixels, int bytesPerPixel);

    void setTexturePixels(IPixelTexture2D texture, int x, int y, int width, int height, int[] pixels, int bytesPerPixel);

    void translate(float dX, float dY);
}
