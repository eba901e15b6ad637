/*
 * Hosts OpenGL ES rendering for a 3D chart. The constructors configure EGL, install an inner GL
 * renderer, and then run a license check that sets a flag. The GL thread calls that inner
 * renderer. On each surface size change it re-initializes the native library and the viewport. On
 * each requested frame it passes the viewport to the renderer given to setRenderer, but only if
 * one is set and the flag is true. Frames are drawn on demand through invalidateElement, and
 * attaching to or detaching from the window resumes or pauses the GL thread, with the native
 * library shut down on detach.
 */
package com.ixvevio.charting3d.visuals.rendering;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

import com.android.twister.TwisterJNILIB;
import com.ixvevio.core.licensing.Credentials;
import com.ixvevio.core.licensing.ILicenseProvider;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

public class IxveVio3DRenderSurface extends GLSurfaceView implements IRenderSurface3D {
    
    /**
     * Created with this during field initialization, before configure runs, so it is ready when
     * configure hands it to GLSurfaceView.
     */
    private final RenderSurfaceRenderer surfaceRenderer = new RenderSurfaceRenderer(this);
    private final IxveVio3DViewport viewport = new IxveVio3DViewport();
    /**
     * Stays false until LicenseValidator sets it at the end of configure; read on the GL thread in
     * onDrawFrame.
     */
    private boolean licensed;
    private IRenderSurface3DRenderer renderer;

    private void configure(final Context context, final boolean isSurfaceTranslucent, final int eglDepthBufferSize, final int eglStencilBufferSize) {
        // Static field, so the application is shared by every surface and the last one configured
        // writes it.
        TwisterJNILIB.s_Application = (Application) context.getApplicationContext();

        if (isSurfaceTranslucent)
        {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        }
        
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion packs the major version in the upper 16 bits; with no ActivityManager it
        // is 0, which ContextFactory treats as ES 2.
        final int version = activityManager != null ? activityManager.getDeviceConfigurationInfo().reqGlEsVersion : 0;

        // GLSurfaceView requires the context factory and config chooser to be set before
        // setRenderer, which starts the GL thread.
        setEGLContextFactory(new ContextFactory(version));
        // Translucent asks for 8 bits per channel with alpha, otherwise 5-6-5 with no alpha; both
        // constructors pass false, depth 24 and stencil 8.
        setEGLConfigChooser(isSurfaceTranslucent ? new ConfigChooser(8, 8, 8, 8, eglDepthBufferSize, eglStencilBufferSize) : new ConfigChooser(5, 6, 5, 0, eglDepthBufferSize, eglStencilBufferSize));
        // Resolves to GLSurfaceView.setRenderer because surfaceRenderer is a
        // GLSurfaceView.Renderer, not the IRenderSurface3DRenderer overload below.
        setRenderer(surfaceRenderer);
        // Must follow setRenderer; frames are then drawn only when requestRender is called, here
        // through invalidateElement.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        
        // Runs once per surface; if it leaves licensed false, no frame is ever forwarded to the
        // renderer.
        new LicenseValidator().validate(this);
    }
        
    @Override
    public final IViewport3D getViewport()
    {
        return viewport; 
    }

    @Override
    public final void invalidateElement() {
        requestRender();
    }

    public IxveVio3DRenderSurface(Context context)
    {
        super(context);             
        final boolean isSurfaceTranslucent = false; 
        final int eglDepthBufferSize = 24;
        final int eglStencilBufferSize = 8 ;
        configure(context, isSurfaceTranslucent, eglDepthBufferSize, eglStencilBufferSize);
    }
    
    public IxveVio3DRenderSurface(Context context, AttributeSet attrs)
    {
        super(context, attrs);             
        final boolean isSurfaceTranslucent = false ;
        final int eglDepthBufferSize = 24;
        final int eglStencilBufferSize = 8 ;
        configure(context, isSurfaceTranslucent, eglDepthBufferSize, eglStencilBufferSize);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the GL thread whenever the view is attached, so callers need not forward
        // activity lifecycle calls.
        onResume();
    }

    @Override
    protected void onDetachedFromWindow() {
        // onPause waits for the GL thread to pause, so no frame runs while the native library
        // shuts down.
        onPause();
        TwisterJNILIB.shutdown();
        super.onDetachedFromWindow();
    }
     
    @Override
    public void setRenderer(IRenderSurface3DRenderer renderer) {
        // Setting the same renderer again does nothing; null is accepted and simply stops frames
        // from being forwarded.
        if (this.renderer == renderer) {
            return;
        }
        this.renderer = renderer;
    }
    
    private static class RenderSurfaceRenderer implements GLSurfaceView.Renderer {
        
        private final IxveVio3DRenderSurface surface;        
        /**
         * Shared by all surfaces; it starts true and is cleared by the first onSurfaceChanged, so
         * only that call shuts the native library down before init.
         */
        static boolean shutdownDone = true;
        
        private RenderSurfaceRenderer(IxveVio3DRenderSurface surface) {
            this.surface = surface;
        }

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Do nothing
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            if (shutdownDone) {
                shutdownDone = false;
                TwisterJNILIB.shutdown();
            }
            // Runs on every size change, followed by a viewport re-initialization with the new
            // size; a rotation from 1080x1920 to 1920x1080 re-runs both.
            TwisterJNILIB.init(width, height, "SCRTCallbacks");
            surface.viewport.initialize(width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl)
        {
            // Read once so the null check and the call use the same renderer even if setRenderer
            // runs meanwhile on another thread.
            IRenderSurface3DRenderer renderer = surface.renderer;
            if (renderer != null && surface.licensed) {
                renderer.drawFrame(surface.viewport);
            }
        }
    }
    
    private static class ConfigChooser implements GLSurfaceView.EGLConfigChooser {
        protected int redSize;
        protected int greenSize;
        protected int blueSize;
        protected int alphaSize;
        protected int depthSize;
        protected int stencilSize;
        /**
         * Scratch buffer reused by every attribute query, so one chooser must not be queried from
         * two threads at once.
         */
        private int[] componentValue = new int[1];
        /* Config with all channels at 8 bits, used when no config matches the requested sizes */
        EGLConfig fallbackConfig;

        public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
            redSize = r;
            greenSize = g;
            blueSize = b;
            alphaSize = a;
            depthSize = depth;
            stencilSize = stencil;
        }

        /**
         * Minimum sizes only; the requested colour, depth and stencil sizes are matched afterward
         * in selectConfig.
         */
        private static int[] CONFIG_SPEC = new int[]{
                EGL10.EGL_RED_SIZE, 4,
                EGL10.EGL_GREEN_SIZE, 4,
                EGL10.EGL_BLUE_SIZE, 4,
                EGL10.EGL_RENDERABLE_TYPE, 4,
                EGL10.EGL_NONE
        };
        
        @Override
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            int[] num_config = new int[1];
            // The first call only counts matching configs; the second fills an array of that size.
            egl.eglChooseConfig(display, CONFIG_SPEC, null, 0, num_config);

            int numConfigs = num_config[0];

            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            EGLConfig[] configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, CONFIG_SPEC, configs, numConfigs, num_config);
            return selectConfig(egl, display, configs);
        }

        /**
         * Keeps configs whose depth and stencil are at least the requested sizes. Among them it
         * returns the first whose RGBA sizes equal the request exactly, and it remembers the last
         * 8-8-8-8 config seen before that as a fallback. Requesting 5-6-5-0 with depth 24 and
         * stencil 8 over [8888 d24 s8, 565 d24 s8] records the first as fallback and returns the
         * second. Over [8888 d24 s8] alone it returns the fallback.
         */
        public EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs)
        {
        	/* find an exact match in the given EGLConfig array */
            for(EGLConfig config: configs) {
                int d = getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
                int s = getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);

                if ((d >= depthSize) && (s >= stencilSize)) {
                    int r = getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE,  0);
                    int g = getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
                    int b = getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE,    0);
                    int a = getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE,   0);

                    if ((r == 8) && (g == 8) && (b == 8) && (a == 8)) {
                        fallbackConfig = config;
                    }
                
                    if ((r == redSize) && (g == greenSize) && (b == blueSize) && (a == alphaSize)) {
                        return config;
                    }
                }
            }
            
            // fallbackConfig is a field, so one found by an earlier call on the same chooser also
            // counts; if nothing passed the depth and stencil test, configs[0] is returned.
            return fallbackConfig != null ? fallbackConfig : configs[0];
        }

        private int getConfigAttrib(EGL10 egl, EGLDisplay display,  EGLConfig config, int attribute, int defaultValue) {
            // A failed query yields defaultValue, 0 here, so a config whose depth cannot be read
            // fails any nonzero depth request.
            if (egl.eglGetConfigAttrib(display, config, attribute, componentValue)) {
                return componentValue[0];
            }
            return defaultValue;
        }
    }
    
    private static class ContextFactory implements GLSurfaceView.EGLContextFactory {
        private final int glesVersion;
        private static int EGL_CONTEXT_CLIENT_VERSION_KEY = 0x3098;

        private ContextFactory(int version)
        {
            this.glesVersion = version;
        }
        
        private EGLContext createContextWithVersion(EGL10 egl, EGLDisplay display, EGLConfig config, int version) {
            // Key/value pairs ending in EGL_NONE; the new context shares objects with no other
            // context.
            int[] attribs = new int[] { EGL_CONTEXT_CLIENT_VERSION_KEY, version, EGL10.EGL_NONE };
            return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, attribs);
        }
        
        @Override
        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
            // 0x30000 or more gives ES 3, so 0x30002 gives 3 while 0x20000 and the fallback 0 give
            // 2.
            int version = glesVersion >= 0x30000 ? 3 : 2;
            String log = version == 3 ? "Creating OpenGL ES 3.0 context" : "Creating OpenGL ES 2.0 context";
            
            Log.w(TAG, log);
            return createContextWithVersion(egl, display, config, version);
        }

        @Override
        public void destroyContext(EGL10 egl, EGLDisplay display,  EGLContext context) {
            egl.eglDestroyContext(display, context);
        }
    }
    
    /**
     * The flag needs both a valid license and the 3D feature; either one false leaves the surface
     * undrawn.
     */
    private static final class LicenseValidator extends Credentials implements ILicenseProvider {

        @Override
        public void validate(Object object) {
            // Only a IxveVio3DRenderSurface gets its flag set; other objects are ignored.
            if(object instanceof IxveVio3DRenderSurface) {
                ((IxveVio3DRenderSurface) object).licensed = isLicenseValid() && hasFeature(FEATURE_3D);
            }
        }
    }
    
    /**
     * Log tag used when ContextFactory reports the chosen ES version.
     */
    private static String TAG = "GL2JNIView";
}
