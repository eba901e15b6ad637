/*
 * Presents a sub-region of a parent render context as a context of its own. An onBeginDrawing
 * overload saves the parent's state and applies an offset, clip or axis-swapping transform. Every
 * drawing, texture and transform call is then forwarded to the parent, while the viewport size
 * reported is the region's. onEndDrawing restores the parent once and drops the reference, so each
 * onBeginDrawing must be paired with one onEndDrawing, and drawing calls are only valid between
 * them.
 */
package com.ixvevio.drawing.common;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.ixvevio.core.common.Action1;
import com.ixvevio.core.framework.DisposableBase;

public final class RegionRenderContextWrapper extends DisposableBase implements IRenderContext2D
{
    /**
     * Set by onBeginDrawing and reset to null by onEndDrawing; every forwarding method
     * dereferences it.
     */
    private IRenderContext2D wrappedContext;
    /**
     * Region size reported to drawing code, which can differ from the parent's own viewport; zero
     * when no drawing is in progress.
     */
    private int viewportWidth;
    private int viewportHeight;

    /**
     * Releases nothing: the parent context is only referenced between onBeginDrawing and
     * onEndDrawing.
     */
    @Override
    public void dispose()
    {
    }

    /**
     * This and the other drawing methods pass their arguments through unchanged, so coordinates
     * are interpreted in the space set up by onBeginDrawing rather than the parent's original
     * space.
     */
    @Override
    public IPathDrawingContext beginLine(IPen2D pen, float x, float y)
    {
        return wrappedContext.beginLine(pen, x, y);
    }

    @Override
    public ITextDrawingContext beginTextDrawing(IFont font, int color)
    {
        return wrappedContext.beginTextDrawing(font, color);
    }

    @Override
    public IPathDrawingContext beginTrianglesStrip(IBrush2D brush, float x, float y)
    {
        return wrappedContext.beginTrianglesStrip(brush, x, y);
    }

    @Override
    public void clear()
    {
        wrappedContext.clear();
    }

    @Override
    public void drawCanvasTexture(ICanvasTexture2D texture, Action1<Canvas> renderCallback)
    {
        wrappedContext.drawCanvasTexture(texture, renderCallback);
    }

    @Override
    public void drawEllipse(float cx, float cy, float radiusX, float radiusY, IPen2D pen, IBrush2D brush)
    {
        wrappedContext.drawEllipse(cx, cy, radiusX, radiusY, pen, brush);
    }

    @Override
    public void drawEllipse(float cx, float cy, float radiusX, float radiusY, IPen2D pen)
    {
        wrappedContext.drawEllipse(cx, cy, radiusX, radiusY, pen);
    }

    @Override
    public void drawEllipse(float cx, float cy, float radiusX, float radiusY, IBrush2D brush)
    {
        wrappedContext.drawEllipse(cx, cy, radiusX, radiusY, brush);
    }

    @Override
    public void drawEllipses(float[] coords, int offset, int count, float radiusX, float radiusY, IPen2D pen, IBrush2D brush)
    {
        wrappedContext.drawEllipses(coords, offset, count, radiusX, radiusY, pen, brush);
    }

    @Override
    public void drawEllipses(float[] coords, int offset, int count, float radiusX, float radiusY, IPen2D pen)
    {
        wrappedContext.drawEllipses(coords, offset, count, radiusX, radiusY, pen);
    }

    @Override
    public void drawEllipses(float[] coords, int offset, int count, float radiusX, float radiusY, IBrush2D brush)
    {
        wrappedContext.drawEllipses(coords, offset, count, radiusX, radiusY, brush);
    }

    @Override
    public void drawLine(float x0, float y0, float x1, float y1, IPen2D pen)
    {
        wrappedContext.drawLine(x0, y0, x1, y1, pen);
    }

    @Override
    public void drawLines(float[] coords, int offset, int count, IPen2D pen)
    {
        wrappedContext.drawLines(coords, offset, count, pen);
    }

    @Override
    public void drawLinesStrip(float[] coords, int offset, int count, IPen2D pen)
    {
        wrappedContext.drawLinesStrip(coords, offset, count, pen);
    }

    @Override
    public void drawRect(float x, float y, float width, float height, IPen2D pen)
    {
        wrappedContext.drawRect(x, y, width, height, pen);
    }

    @Override
    public void drawRects(float[] coords, int offset, int count, IPen2D pen)
    {
        wrappedContext.drawRects(coords, offset, count, pen);
    }

    @Override
    public void drawSprite(ITexture2D texture, float x, float y)
    {
        wrappedContext.drawSprite(texture, x, y);
    }

    @Override
    public void drawSprite(ITexture2D texture, float x, float y, float opacity)
    {
        wrappedContext.drawSprite(texture, x, y, opacity);
    }

    @Override
    public void drawSprites(ITexture2D texture, float[] coords, int offset, int count)
    {
        wrappedContext.drawSprites(texture, coords, offset, count);
    }

    @Override
    public void drawSprites(ITexture2D texture, float[] coords, int offset, int count, float opacity)
    {
        wrappedContext.drawSprites(texture, coords, offset, count, opacity);
    }

    @Override
    public void drawText(IFont font, float x, float y, int color, String text)
    {
        wrappedContext.drawText(font, x, y, color, text);
    }

    @Override
    public void drawTexture(ITexture2D texture, float[] coords, int offset, int count)
    {
        wrappedContext.drawTexture(texture, coords, offset, count);
    }

    @Override
    public void drawTexture(ITexture2D texture, float[] coords, int offset, int count, float opacity)
    {
        wrappedContext.drawTexture(texture, coords, offset, count, opacity);
    }

    @Override
    public void drawTexture(ITexture2D texture, float x, float y, float width, float height)
    {
        wrappedContext.drawTexture(texture, x, y, width, height);
    }

    @Override
    public void drawTexture(ITexture2D texture, float x, float y, float width, float height, float opacity)
    {
        wrappedContext.drawTexture(texture, x, y, width, height, opacity);
    }

    @Override
    public void drawTrianglesStrip(float[] coords, int offset, int count, IBrush2D brush)
    {
        wrappedContext.drawTrianglesStrip(coords, offset, count, brush);
    }

    @Override
    public void fillRect(float x, float y, float width, float height, IBrush2D brush)
    {
        wrappedContext.fillRect(x, y, width, height, brush);
    }

    @Override
    public void fillRects(float[] coords, int offset, int count, IBrush2D brush)
    {
        wrappedContext.fillRects(coords, offset, count, brush);
    }

    /**
     * Returns the region's height as recorded by onBeginDrawing, not the parent's, so drawing code
     * sizes itself to the region.
     */
    @Override
    public int getViewportHeight()
    {
        return viewportHeight;
    }

    @Override
    public int getViewportWidth()
    {
        return viewportWidth;
    }

    /**
     * The single restore matches the one save made by either onBeginDrawing overload, undoing its
     * translate, clip or flip. The fields are then cleared so the wrapper holds no parent between
     * frames.
     */
    public void onEndDrawing()
    {
        wrappedContext.restore();

        wrappedContext = null;
        viewportWidth = viewportHeight = 0;
    }

    /**
     * Passed straight through, so callers must balance their own save and restore calls or they
     * would undo the state saved by onBeginDrawing.
     */
    @Override
    public void restore()
    {
        wrappedContext.restore();
    }

    @Override
    public void rotate(float degrees)
    {
        wrappedContext.rotate(degrees);
    }

    @Override
    public void save()
    {
        wrappedContext.save();
    }

    @Override
    public void scale(float sX, float sY)
    {
        wrappedContext.scale(sX, sY);
    }

    @Override
    public void setClipRect(float x, float y, float width, float height)
    {
        wrappedContext.setClipRect(x, y, width, height);
    }

    @Override
    public void setTexturePixels(IPixelTexture2D texture, int[] pixels, int bytesPerPixel)
    {
        wrappedContext.setTexturePixels(texture, pixels, bytesPerPixel);
    }

    @Override
    public void setTexturePixels(IPixelTexture2D texture, int x, int y, int width, int height, int[] pixels, int bytesPerPixel)
    {
        wrappedContext.setTexturePixels(texture, x, y, width, height, pixels, bytesPerPixel);
    }

    @Override
    public void translate(float dX, float dY)
    {
        wrappedContext.translate(dX, dY);
    }

    /**
     * Maps drawing into the size rectangle of the parent. After saving, translating by left and
     * top makes the rectangle's corner the origin; for example, a Rect from 100,50 to 400,250
     * gives a 300 by 200 viewport at parent offset 100,50.
     */
    public void onBeginDrawing(IRenderContext2D parentContext, Rect size, boolean flipTopBottom)
    {
        wrappedContext = parentContext;

        viewportWidth = size.width();
        viewportHeight = size.height();

        wrappedContext.save();
        wrappedContext.translate(size.left, size.top);

        // Only in this case is drawing clipped to the region; otherwise the translate alone
        // applies.
        if (flipTopBottom)
        {
            wrappedContext.setClipRect(0, 0, viewportWidth, viewportHeight);
        }
    }

    /**
     * Uses the whole parent viewport. When flipTopBottom is set, the reported width and height are
     * swapped, so an 800 by 400 parent gives a 400 by 800 viewport, and the four transform steps
     * map that swapped space onto the parent.
     */
    public void onBeginDrawing(IRenderContext2D parentContext, boolean flipTopBottom)
    {
        wrappedContext = parentContext;

        if (flipTopBottom)
        {
            viewportWidth = parentContext.getViewportHeight();
            viewportHeight = parentContext.getViewportWidth();

            // Save comes first so the restore in onEndDrawing undoes all four steps. Their order
            // matters because each is applied on top of the transform built so far.
            wrappedContext.save();
            wrappedContext.translate(viewportHeight, 0);
            wrappedContext.rotate(90);
            wrappedContext.translate(0, viewportHeight);
            wrappedContext.scale(1, -1);
        }
        else
        {
            viewportWidth = parentContext.getViewportWidth();
            viewportHeight = parentContext.getViewportHeight();

            // Saved even without a transform so that the single restore in onEndDrawing stays
            // balanced.
            wrappedContext.save();
        }
    }
}
