// Stand-in for the charting library's BezierCurveInterpolator: a cubic Bezier curve from start to
// end with control points a and b.
package com.ixvevio.charting.utility;

import android.graphics.PointF;

public final class BezierCurveInterpolator {
    private static final int LENGTH_STEPS = 20;

    public final PointF start = new PointF(), a = new PointF(), b = new PointF(), end = new PointF();

    /** Splits the curve at t (de Casteljau): the left part ends at leftPoint, the right part starts there. */
    public void divideCurveAt(float t, PointF leftPoint, PointF leftControlPoint, PointF rightControlPoint, PointF rightPoint) {
        final float abx = lerp(a.x, b.x, t), aby = lerp(a.y, b.y, t);
        final float sax = lerp(start.x, a.x, t), say = lerp(start.y, a.y, t);
        final float bex = lerp(b.x, end.x, t), bey = lerp(b.y, end.y, t);
        final float l2x = lerp(sax, abx, t), l2y = lerp(say, aby, t);
        final float r2x = lerp(abx, bex, t), r2y = lerp(aby, bey, t);
        leftControlPoint.set(sax, say);
        rightControlPoint.set(l2x, l2y);
        leftPoint.set(start.x, start.y);
        rightPoint.set(lerp(l2x, r2x, t), lerp(l2y, r2y, t));
    }

    public float calculateApproximatedLength() {
        float length = 0, px = start.x, py = start.y;
        for (int i = 1; i <= LENGTH_STEPS; i++) {
            final float t = i / (float) LENGTH_STEPS, u = 1 - t;
            final float x = u * u * u * start.x + 3 * u * u * t * a.x + 3 * u * t * t * b.x + t * t * t * end.x;
            final float y = u * u * u * start.y + 3 * u * u * t * a.y + 3 * u * t * t * b.y + t * t * t * end.y;
            length += (float) Math.hypot(x - px, y - py);
            px = x;
            py = y;
        }
        return length;
    }

    private static float lerp(float from, float to, float t) {
        return from + (to - from) * t;
    }
}
