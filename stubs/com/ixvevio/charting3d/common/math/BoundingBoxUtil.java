// Stand-in for the charting library's BoundingBoxUtil.
package com.ixvevio.charting3d.common.math;

public final class BoundingBoxUtil {
    private BoundingBoxUtil() {}

    public static void calculateCenter(Vector3 center, Vector3 size) {
        center.assign(0, size.getY() / 2f, 0);
    }

    public static float calculateCameraDistance(Vector3 size, float fieldOfViewDegrees, float aspectRatio, float padding) {
        final float radius = size.getLength() / 2f * padding;
        final double halfFov = Math.toRadians(fieldOfViewDegrees) / 2;
        return (float) (radius / Math.sin(Math.min(halfFov, Math.atan(Math.tan(halfFov) * aspectRatio))));
    }
}
