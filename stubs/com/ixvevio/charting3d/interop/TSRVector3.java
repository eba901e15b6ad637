// Stand-in for the native 3D engine's TSRVector3 (a plain x, y, z holder).
package com.ixvevio.charting3d.interop;

public class TSRVector3 {
    protected float x, y, z;

    public TSRVector3() {
    }

    public TSRVector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void multiplyBy(float factor) {
        x *= factor;
        y *= factor;
        z *= factor;
    }
}
