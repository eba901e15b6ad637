// Stand-in for the charting library's Point3D.
package com.ixvevio.charting3d.common.math;

public final class Point3D {
    public float x, y, z;

    public void assign(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void assign(Point3D other) {
        assign(other.x, other.y, other.z);
    }
}
