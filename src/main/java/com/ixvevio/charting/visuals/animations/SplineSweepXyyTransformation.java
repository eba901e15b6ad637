/*
 * Sweeps a spline band made of two curves, y and y1, that share x coordinates and each have their
 * own control points. The original arrays are copied aside, the rendered arrays are cut back to
 * the first point, and each frame walks the segments from where the last frame stopped. Whole
 * segments are copied, and the segment where progress ends is split. Segment lengths, and so the
 * pace of the sweep, come only from the x/y curve; the y1 curve is split at the same fraction so
 * both edges end at the same x.
 */
package com.ixvevio.charting.visuals.animations;

import android.graphics.PointF;

import com.ixvevio.charting.utility.BezierCurveInterpolator;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyyRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.FloatValues;

public class SplineSweepXyyTransformation<T extends SplineXyyRenderPassData> extends BaseRenderPassDataTransformation<T> {

    /**
     * Saved copies of the x/y curve, with segment i's control points at index i.
     */
    private final FloatValues originalXCoords  = new FloatValues(), originalYCoords  = new FloatValues();
    private final FloatValues originalXaCoords = new FloatValues(), originalYaCoords = new FloatValues();
    private final FloatValues originalXbCoords = new FloatValues(), originalYbCoords = new FloatValues();

    /**
     * Saved copies of the y1 curve; it has no x array of its own, so its points use
     * originalXCoords.
     */
    private final FloatValues originalY1Coords  = new FloatValues();
    private final FloatValues originalXa1Coords = new FloatValues(), originalYa1Coords = new FloatValues();
    private final FloatValues originalXb1Coords = new FloatValues(), originalYb1Coords = new FloatValues();

    /**
     * Scratch interpolator shared by both curves and by the length calculations.
     */
    private final BezierCurveInterpolator curveInterpolator = new BezierCurveInterpolator();

    /**
     * Outputs of divideCurveAt, reused for the y curve and then for the y1 curve.
     */
    private final PointF leftPoint        = new PointF();
    private final PointF leftControlPoint = new PointF();
    private final PointF rightControlPoint = new PointF();
    private final PointF rightPoint       = new PointF();

    /**
     * Walk state carried between frames: last point copied whole, length drawn so far, and length
     * of the whole x/y curve.
     */
    private int   lastIndex;
    private float accumulatedLength;
    private float totalLength;

    public SplineSweepXyyTransformation(final Class<T> renderPassDataType) {
        super(renderPassDataType);
    }

    protected void addAdditionalValueToTransformedData(final int index, final float progress) {
        curveInterpolator.start.set(originalXCoords.get(index - 1), originalYCoords.get(index - 1));
        curveInterpolator.end.set(originalXCoords.get(index), originalYCoords.get(index));
        curveInterpolator.a.set(originalXaCoords.get(index - 1), originalYaCoords.get(index - 1));
        curveInterpolator.b.set(originalXbCoords.get(index - 1), originalYbCoords.get(index - 1));
        // Splits the x/y segment first, at the fraction of its own length that the progress
        // reaches.
        curveInterpolator.divideCurveAt(progress, leftPoint, leftControlPoint, rightControlPoint, rightPoint);

        // The results are copied out because the second divideCurveAt overwrites the same PointF
        // outputs.
        final float leftX = leftPoint.x;
        final float leftY = leftPoint.y;
        final float rightX = rightPoint.x;
        final float rightY = rightPoint.y;
        final float leftControlX = leftControlPoint.x;
        final float leftControlY = leftControlPoint.y;
        final float rightControlX = rightControlPoint.x;
        final float rightControlY = rightControlPoint.y;

        // Only the y values of start and end change; their x values stay from the x/y curve,
        // because y1 shares x.
        curveInterpolator.start.y = originalY1Coords.get(index - 1);
        curveInterpolator.end.y = originalY1Coords.get(index);
        curveInterpolator.a.set(originalXa1Coords.get(index - 1), originalYa1Coords.get(index - 1));
        curveInterpolator.b.set(originalXb1Coords.get(index - 1), originalYb1Coords.get(index - 1));
        // Splits the y1 segment at the same fraction, so both curves stop at the same point along
        // the segment.
        curveInterpolator.divideCurveAt(progress, leftPoint, leftControlPoint, rightControlPoint, rightPoint);

        // x and y come from the first split; only the y of the second split is used, as y1.
        setPointCoords(index - 1, leftX, leftY, leftPoint.y);
        setPointCoords(index, rightX, rightY, rightPoint.y);
        // Both sets of split control points are stored together for segment index − 1.
        setCurveCoords(index - 1, leftControlX, leftControlY, rightControlX, rightControlY, leftControlPoint.x, leftControlPoint.y, rightControlPoint.x, rightControlPoint.y);
    }

    protected void addValueToTransformedData(final int index) {
        // Appends original point index on both curves, plus both sets of control points for the
        // segment ending at it.
        setPointCoords(index, originalXCoords.get(index), originalYCoords.get(index), originalY1Coords.get(index));
        setCurveCoords(index - 1, originalXaCoords.get(index - 1), originalYaCoords.get(index - 1), originalXbCoords.get(index - 1), originalYbCoords.get(index - 1),
                originalXa1Coords.get(index - 1), originalYa1Coords.get(index - 1), originalXb1Coords.get(index - 1), originalYb1Coords.get(index - 1));
    }

    @Override
    protected final void applyTransformation() {
        if (!renderPassData.isValid()) {
            return;
        }

        // Example: totalLength 400 and progress 0.25 stop the sweep 100 units along the x/y curve.
        final float progress = totalLength * getCurrentTransformationValue();

        // Resumes after the last segment copied whole; earlier segments are already in
        // renderPassData.
        for (int i = lastIndex + 1, count = originalXCoords.size(); i < count; ++i) {
            curveInterpolator.start.set(originalXCoords.get(i - 1), originalYCoords.get(i - 1));
            curveInterpolator.end.set(originalXCoords.get(i), originalYCoords.get(i));
            curveInterpolator.a.set(originalXaCoords.get(i - 1), originalYaCoords.get(i - 1));
            curveInterpolator.b.set(originalXbCoords.get(i - 1), originalYbCoords.get(i - 1));

            float curveLength = curveInterpolator.calculateApproximatedLength();

            //if current progress ends inside the current segment
            if (accumulatedLength + curveLength > progress) {
                // Example: accumulatedLength 60, curveLength 50 and progress 100 split at (100 −
                // 60) / 50 = 0.8.
                addAdditionalValueToTransformedData(i, (progress - accumulatedLength) / curveLength);
                break;
            } else {
                // The segment fits entirely, so it is copied whole and becomes the new resume
                // point.
                addValueToTransformedData(i);
                accumulatedLength += curveLength;
                lastIndex = i;
            }
        }
    }

    @Override
    public void attachTo(final IServiceContainer services) {
        // The total length is computed only for valid data; otherwise the previous value stays.
        super.attachTo(services);

        if (!renderPassData.isValid()) {
            return;
        }

        calculateTotalLength();
    }

    @Override
    protected void discardTransformation() {
        // Restores all eleven arrays, y1 and its control points included, from the saved copies.
        TransformationHelpers.copyData(originalXCoords, renderPassData.xCoords);
        TransformationHelpers.copyData(originalYCoords, renderPassData.yCoords);
        TransformationHelpers.copyData(originalXaCoords, renderPassData.xaCoords);
        TransformationHelpers.copyData(originalYaCoords, renderPassData.yaCoords);
        TransformationHelpers.copyData(originalXbCoords, renderPassData.xbCoords);
        TransformationHelpers.copyData(originalYbCoords, renderPassData.ybCoords);
        TransformationHelpers.copyData(originalY1Coords, renderPassData.y1Coords);
        TransformationHelpers.copyData(originalXa1Coords, renderPassData.xa1Coords);
        TransformationHelpers.copyData(originalYa1Coords, renderPassData.ya1Coords);
        TransformationHelpers.copyData(originalXb1Coords, renderPassData.xb1Coords);
        TransformationHelpers.copyData(originalYb1Coords, renderPassData.yb1Coords);
    }

    @Override
    protected final void onAnimationStartInternal() {
        // The base applies the transformation under the write lock, and the arrays are then reset
        // to the first point for valid data.
        super.onAnimationStartInternal();

        if (!renderPassData.isValid()) {
            return;
        }

        prepareDataToTransformation();
    }

    @Override
    protected void onInternalRenderPassDataChanged() {
        // Rebuilds from scratch in this order: reset the walk, measure the new curve, then redraw
        // up to the current progress.
        prepareDataToTransformation();
        calculateTotalLength();
        applyTransformation();
    }

    @Override
    protected void saveOriginalData() {
        // With invalid data, the earlier saved copies remain.
        if (!renderPassData.isValid()) {
            return;
        }

        TransformationHelpers.copyData(renderPassData.xCoords, originalXCoords);
        TransformationHelpers.copyData(renderPassData.yCoords, originalYCoords);
        TransformationHelpers.copyData(renderPassData.xaCoords, originalXaCoords);
        TransformationHelpers.copyData(renderPassData.yaCoords, originalYaCoords);
        TransformationHelpers.copyData(renderPassData.xbCoords, originalXbCoords);
        TransformationHelpers.copyData(renderPassData.ybCoords, originalYbCoords);
        TransformationHelpers.copyData(renderPassData.y1Coords, originalY1Coords);
        TransformationHelpers.copyData(renderPassData.xa1Coords, originalXa1Coords);
        TransformationHelpers.copyData(renderPassData.ya1Coords, originalYa1Coords);
        TransformationHelpers.copyData(renderPassData.xb1Coords, originalXb1Coords);
        TransformationHelpers.copyData(renderPassData.yb1Coords, originalYb1Coords);
    }

    private void calculateTotalLength() {
        totalLength = 0;

        // Only the x/y curve is measured; the y1 curve has no effect on timing.
        for (int i = 1, count = originalXCoords.size(); i < count; ++i) {
            curveInterpolator.start.set(originalXCoords.get(i - 1), originalYCoords.get(i - 1));
            curveInterpolator.end.set(originalXCoords.get(i), originalYCoords.get(i));
            curveInterpolator.a.set(originalXaCoords.get(i - 1), originalYaCoords.get(i - 1));
            curveInterpolator.b.set(originalXbCoords.get(i - 1), originalYbCoords.get(i - 1));

            totalLength += curveInterpolator.calculateApproximatedLength();
        }
    }

    protected void prepareDataToTransformation() {
        // Zeroing the walk makes the next applyTransformation start again at segment 1.
        lastIndex = 0;
        accumulatedLength = 0;

        renderPassData.xCoords.clear();
        renderPassData.yCoords.clear();
        renderPassData.y1Coords.clear();
        renderPassData.xaCoords.clear();
        renderPassData.yaCoords.clear();
        renderPassData.xbCoords.clear();
        renderPassData.ybCoords.clear();
        renderPassData.xa1Coords.clear();
        renderPassData.ya1Coords.clear();
        renderPassData.xb1Coords.clear();
        renderPassData.yb1Coords.clear();

        // Seeds point 0 for x, y and y1 together, keeping the three point arrays the same length
        // and leaving the eight control arrays empty. This needs at least one saved point.
        renderPassData.xCoords.add(originalXCoords.get(0));
        renderPassData.yCoords.add(originalYCoords.get(0));
        renderPassData.y1Coords.add(originalY1Coords.get(0));
    }

    private void setPointCoords(final int index, final float x, final float y, final float y1) {
        // One size check on xCoords decides for x, y and y1, so all three must stay the same
        // length.
        if (renderPassData.xCoords.size() == index) {
            renderPassData.xCoords.add(x);
            renderPassData.yCoords.add(y);
            renderPassData.y1Coords.add(y1);
        } else {
            renderPassData.xCoords.set(index, x);
            renderPassData.yCoords.set(index, y);
            renderPassData.y1Coords.set(index, y1);
        }
    }

    private void setCurveCoords(final int index, final float xa, final float ya, final float xb, final float yb, final float xa1, final float ya1, final float xb1, final float yb1) {
        // The check on xaCoords governs all eight control arrays, which the walk keeps equal in
        // length.
        if (renderPassData.xaCoords.size() == index) {
            renderPassData.xaCoords.add(xa);
            renderPassData.yaCoords.add(ya);
            renderPassData.xbCoords.add(xb);
            renderPassData.ybCoords.add(yb);

            renderPassData.xa1Coords.add(xa1);
            renderPassData.ya1Coords.add(ya1);
            renderPassData.xb1Coords.add(xb1);
            renderPassData.yb1Coords.add(yb1);
        } else {
            renderPassData.xaCoords.set(index, xa);
            renderPassData.yaCoords.set(index, ya);
            renderPassData.xbCoords.set(index, xb);
            renderPassData.ybCoords.set(index, yb);

            renderPassData.xa1Coords.set(index, xa1);
            renderPassData.ya1Coords.set(index, ya1);
            renderPassData.xb1Coords.set(index, xb1);
            renderPassData.yb1Coords.set(index, yb1);
        }
    }
}
