// Stand-in for the native 3D engine's SCRTCallbacks (the per-frame hooks of the native renderer); frames do nothing.
package com.ixvevio.charting3d.interop;

public class SCRTCallbacks {
    private static final SCRTCallbacks INSTANCE = new SCRTCallbacks();
    private final Light mainLight = new Light();

    public static SCRTCallbacks getCallBacks() {
        return INSTANCE;
    }

    public boolean isVertexTexturesSupported() {
        return false;
    }

    public Light getMainLight() {
        return mainLight;
    }

    public void setActiveWorld(SCRTSceneWorld world) {
    }

    public void setDrawFps(boolean value) {
    }

    public void setDrawXyzGizmo(boolean value) {
    }

    public void onUpdate(float elapsedSeconds) {
    }

    public void onDrawFrame() {
    }

    public static final class Light {
        public void setM_Direction(TSRVector4 direction) {
        }
    }
}
