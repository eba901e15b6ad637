// Stand-in for the native 3D engine's TSRVector4.
package com.ixvevio.charting3d.interop;

public class TSRVector4 {
    public float x, y, z, w;

    public void assign(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }
}
