/*
 * Android GLSurfaceView that serves as an opaque OpenGL ES 2 render surface, drawn only on demand.
 * A guard drawable is wrapped by an OpenGL renderer installed on the view. The guard forwards each
 * frame to the renderer set through setRenderer only when a licence flag set at construction
 * holds, and it logs any exception. The GL thread is paused and resumed with window detach and
 * attach, and renderer resources are released on that thread when the surface is destroyed.
 */
package com.ixvevio.drawing.opengl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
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

/**
 * Implements {@link IRenderSurface} using OpenGL and {@link GLSurfaceView}
 */
public class RenderSurfaceGL extends GLSurfaceView implements IRenderSurface
{
    private final MyGLRenderer glRenderer;
    /**
     * Client renderer, read by the guard at draw time.
     */
    private IRenderSurfaceRenderer renderer;
    private final IDrawable drawable;

    private boolean licensed;

    public RenderSurfaceGL(Context context)
    {
        super(context);

        drawable = new RenderSurfaceGLDrawGuard(this);
        glRenderer = new MyGLRenderer(drawable);

        initView();
    }

    public RenderSurfaceGL(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        drawable = new RenderSurfaceGLDrawGuard(this);
        glRenderer = new MyGLRenderer(drawable);

        initView();
    }

    @Override
    public final View getView()
    {
        return this;
    }

    @Override
    public final boolean supportsTransparency()
    {
        return false;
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
        // Export also runs through the guard, so licence and exception handling apply.
        BitmapExporter.export(dstBitmap, drawable);
    }

    @Override
    public void setRenderer(IRenderSurfaceRenderer renderer)
    {
        // Returns early for the same instance so it is not detached and reattached. The old
        // renderer is detached before the new one is attached.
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
    public void invalidateElement()
    {
        // With RENDERMODE_WHEN_DIRTY set in initView, a frame is drawn only after this request.
        requestRender();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        if (renderer != null)
        {
            renderer.onSurfaceSizeChanged(width, height, oldWidth, oldHeight);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        // GL resources must be released on the GL thread, so release is queued there rather than
        // called on the UI thread.
        queueEvent(new Runnable()
        {
            @Override
            public void run()
            {
                glRenderer.release();
            }
        });
        super.surfaceDestroyed(holder);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // GLSurfaceView needs onResume and onPause from its host; tying them to window attachment
        // starts and stops the GL thread with the view's time in the window.
        onResume();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Paused before the superclass detach runs, mirroring attach, where resume follows super.
        onPause();
        super.onDetachedFromWindow();
    }

    private void initView()
    {
        // GLSurfaceView requires the EGL version and config chooser to be set before setRenderer.
        // The config asks for an OpenGL ES 2 context with 8 bits per colour channel including
        // alpha, a 16-bit depth buffer and no stencil buffer.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 16, 0);

        getHolder().setFormat(PixelFormat.RGBA_8888);

        // This is GLSurfaceView's own setRenderer taking glRenderer, not the
        // IRenderSurfaceRenderer overload above; the render mode can only be set after it.
        setRenderer(glRenderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);

        new RenderSurfaceGLLicenseValidator().validate(this);
    }

    private static final class RenderSurfaceGLLicenseValidator extends Credentials implements ILicenseProvider
    {
        @Override
        public void validate(Object element)
        {
            if(element instanceof RenderSurfaceGL)
            {
                RenderSurfaceGL view = (RenderSurfaceGL) element;
                view.licensed = Credentials.isLicenseValid() && Credentials.hasFeature(FEATURE_2D);
            }
        }
    }

    private static final class RenderSurfaceGLDrawGuard implements IDrawable
    {
        private final RenderSurfaceGL view;

        @Override
        public final void onDraw(IRenderContext2D dc, IAssetManager2D assetManager)
        {
            // Read once into a local so the null check and the call use the same renderer.
            final IDrawable drawable = view.renderer;

            if (drawable != null && view.licensed)
            {
                try
                {
                    drawable.onDraw(dc, assetManager);
                }
                catch (Exception e)
                {
                    // Exceptions from the client renderer are logged and not rethrown out of the
                    // draw.
                    IxveVioDebugLogger.instance().handleException(e);
                }
            }
        }

        private RenderSurfaceGLDrawGuard(RenderSurfaceGL view)
        {
            this.view = view;
        }
    }
}
