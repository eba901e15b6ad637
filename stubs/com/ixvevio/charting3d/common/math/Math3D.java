// Stand-in for the charting library's Math3D (angles of a direction, y up).
package com.ixvevio.charting3d.common.math;

import android.graphics.PointF;

public final class Math3D {
    private Math3D() {}

    public static float degToRad(float degrees) {
        return (float) Math.toRadians(degrees);
    }

    public static void pitchAndYawToDirection(float pitchDegrees, float yawDegrees, Vector3 direction) {
        final double pitch = Math.toRadians(pitchDegrees), yaw = Math.toRadians(yawDegrees);
        direction.assign((float) (Math.cos(pitch) * Math.sin(yaw)), (float) Math.sin(pitch), (float) (Math.cos(pitch) * Math.cos(yaw)));
    }

    public static void directionToPitchAndYaw(Vector3 direction, PointF pitchAndYawDegrees) {
        final double length = direction.getLength();
        if (length == 0) return;
        pitchAndYawDegrees.set((float) Math.toDegrees(Math.asin(direction.getY() / length)), (float) Math.toDegrees(Math.atan2(direction.getX(), direction.getZ())));
    }
}
