// Stand-in for the native 3D engine's SCRTAxisCubeEntity.
package com.ixvevio.charting3d.interop;

public class SCRTAxisCubeEntity extends SCRTSceneEntity {
    private final SCRTAxisCubeDescriptor descriptor = new SCRTAxisCubeDescriptor();

    public SCRTAxisCubeDescriptor getDescriptor() {
        return descriptor;
    }

    public void delete() {
    }
}
