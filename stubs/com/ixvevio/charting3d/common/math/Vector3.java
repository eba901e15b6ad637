// Stand-in for the charting library's Vector3.
package com.ixvevio.charting3d.common.math;

import com.ixvevio.charting3d.interop.TSRVector3;

public class Vector3 extends TSRVector3 {
    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        super(x, y, z);
    }

    public final void assign(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void assign(TSRVector3 other) {
        assign(other.getX(), other.getY(), other.getZ());
    }

    public final float[] getV() {
        return new float[]{x, y, z};
    }

    public final void setV(float[] v) {
        assign(v[0], v[1], v[2]);
    }

    public final void add(TSRVector3 a, TSRVector3 b) {
        assign(a.getX() + b.getX(), a.getY() + b.getY(), a.getZ() + b.getZ());
    }

    public final void subtract(TSRVector3 a, TSRVector3 b) {
        assign(a.getX() - b.getX(), a.getY() - b.getY(), a.getZ() - b.getZ());
    }

    public final void cross(TSRVector3 a, TSRVector3 b) {
        assign(a.getY() * b.getZ() - a.getZ() * b.getY(), a.getZ() * b.getX() - a.getX() * b.getZ(), a.getX() * b.getY() - a.getY() * b.getX());
    }

    public final float getLength() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    public final void normalize() {
        final float length = getLength();
        if (length > 0) multiplyBy(1f / length);
    }
}
