// Stand-in for the charting library's texture-view surface listener: no GL context is made.
package com.ixvevio.drawing.opengl;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

final class TextureSurfaceListener implements TextureView.SurfaceTextureListener {
    private final MyGLRenderer renderer;

    TextureSurfaceListener(MyGLRenderer renderer) {
        this.renderer = renderer;
    }

    void invalidate() {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        renderer.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
