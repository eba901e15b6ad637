/*
 * Android TextureView that serves as an OpenGL render surface with a transparent background. Each
 * constructor builds a guard drawable, an OpenGL renderer wrapping it and a surface-texture
 * listener wrapping that renderer, then registers the listener and sets a licence flag. Frames
 * reach the guard, which forwards to the renderer set through setRenderer only when the flag is
 * set, logging any exception it throws. Redraws are requested through the listener, and bitmap
 * export goes through the same guard.
 */
package com.ixvevio.drawing.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.ixvevio.core.framework.IHitTestable;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;
import com.ixvevio.core.utility.IxveVioDebugLogger;
import com.ixvevio.core.utility.ViewUtil;
import com.ixvevio.drawing.common.IAssetManager2D;
import com.ixvevio.drawing.common.IDrawable;
import com.ixvevio.drawing.common.IRenderContext2D;
import com.ixvevio.drawing.common.IRenderSurface;
import com.ixvevio.drawing.common.IRenderSurfaceRenderer;

public class GLTextureView extends TextureView implements IRenderSurface
{
    private final TextureSurfaceListener surfaceListener;
    private final MyGLRenderer glRenderer;

    /**
     * The client renderer; the guard reads it at draw time, so swapping it takes effect on the
     * next frame.
     */
    private IRenderSurfaceRenderer renderer;
    private final IDrawable drawable;

    /**
     * Set once by the licence validator during construction; while false the guard draws nothing.
     */
    private boolean licensed;

    public GLTextureView(Context context)
    {
        super(context);

        // Built in this order because each object wraps the one before. initView must come last
        // since it registers surfaceListener.
        drawable = new TextureViewDrawGuard(this);
        glRenderer =new MyGLRenderer(drawable);
        surfaceListener = new TextureSurfaceListener(glRenderer);

        initView();
    }

    public GLTextureView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        drawable = new TextureViewDrawGuard(this);
        glRenderer = new MyGLRenderer(drawable);
        surfaceListener = new TextureSurfaceListener(glRenderer);

        initView();
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        drawable = new TextureViewDrawGuard(this);
        glRenderer = new MyGLRenderer(drawable);
        surfaceListener = new TextureSurfaceListener(glRenderer);

        initView();
    }

    public GLTextureView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);

        drawable = new TextureViewDrawGuard(this);
        glRenderer = new MyGLRenderer(drawable);
        surfaceListener = new TextureSurfaceListener(glRenderer);

        initView();
    }

    @Override
    public void setRenderer(IRenderSurfaceRenderer renderer)
    {
        // The same instance returns early so it is not detached and reattached needlessly.
        // Otherwise the old renderer is told of detachment before the new one is told of
        // attachment.
        if (this.renderer == renderer)
        {
            return;
        }

        if (this.renderer != null)
        {
            this.renderer.onSurfaceDetached(this);
        }

        this.renderer = renderer;

        if (this.renderer != null)
        {
            this.renderer.onSurfaceAttached(this);
        }
    }

    @Override
    public final View getView()
    {
        return this;
    }

    @Override
    public final boolean supportsTransparency()
    {
        // True to match the non-opaque setting made in initView.
        return true;
    }

    @Override
    public final boolean getBoundsRelativeTo(Rect outRect, IHitTestable hitTestReceiver)
    {
        return ViewUtil.getBoundsRelativeTo(this, hitTestReceiver, outRect);
    }

    @Override
    public final boolean getBoundsRelativeTo(RectF outRect, IHitTestable hitTestReceiver)
    {
        return ViewUtil.getBoundsRelativeTo(this, hitTestReceiver, outRect);
    }

    @Override
    public final boolean translatePoint(PointF point, IHitTestable hitTestReceiver)
    {
        return ViewUtil.translatePoint(this, point, hitTestReceiver);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y, IHitTestable hitTestReceiver)
    {
        return ViewUtil.isPointWithinBounds(this, x, y, hitTestReceiver);
    }

    @Override
    public final boolean isPointWithinBounds(float x, float y)
    {
        return ViewUtil.isPointWithinBounds(this, x, y);
    }

    @Override
    public void exportToBitmap(Bitmap dstBitmap)
    {
        // Exports through the guard rather than the raw renderer, so the licence check and
        // exception handling apply to exports too.
        BitmapExporter.export(dstBitmap, drawable);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Forwarded after super so the view's own size is already updated when the renderer is
        // told.
        if (renderer != null)
        {
            renderer.onSurfaceSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    @Override
    public void invalidateElement()
    {
        // Redraw requests go through the listener registered on the texture surface.
        surfaceListener.invalidate();
    }

    private void initView()
    {
        // Non-opaque, so content behind the view can show through transparent pixels.
        setOpaque(false);
        setSurfaceTextureListener(surfaceListener);
        new TextureViewLicenseValidator().validate(this);
    }

    private static final class TextureViewLicenseValidator extends Credentials implements ILicenseProvider
    {
        @Override
        public void validate(Object element)
        {
            if(element instanceof GLTextureView)
            {
                GLTextureView view = (GLTextureView) element;
                view.licensed = Credentials.isLicenseValid() && Credentials.hasFeature(FEATURE_2D);
            }
        }
    }

    private static final class TextureViewDrawGuard implements IDrawable
    {
        private final GLTextureView view;

        @Override
        public final void onDraw(IRenderContext2D dc, IAssetManager2D assetManager)
        {
            // Read once into a local so the null check and the call use the same reference even if
            // setRenderer runs meanwhile.
            final IDrawable drawable = view.renderer;

            if (drawable != null && view.licensed)
            {
                try
                {
                    drawable.onDraw(dc, assetManager);
                }
                catch (Exception e)
                {
                    // Exceptions from the client renderer are logged and swallowed, so they do not
                    // propagate out of this frame's draw.
                    IxveVioDebugLogger.instance().handleException(e);
                }
            }
        }

        private TextureViewDrawGuard(GLTextureView view)
        {
            this.view = view;
        }
    }
}
