// Stand-in for the charting library's OpenGL renderer: it clears nothing and draws nothing.
package com.ixvevio.drawing.opengl;

import android.opengl.GLSurfaceView;

import com.ixvevio.drawing.common.IDrawable;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class MyGLRenderer implements GLSurfaceView.Renderer {
    private final IDrawable drawable;

    MyGLRenderer(IDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    void release() {
    }
}
