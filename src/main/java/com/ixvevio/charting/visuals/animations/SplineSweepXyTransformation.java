/*
 * Animates a spline series as a sweep that reveals it from its first point in proportion to curve
 * length. saveOriginalData copies the point and control-point arrays aside, and
 * prepareDataToTransformation empties the rendered arrays down to the first point.
 * applyTransformation then turns progress into a length along the whole curve, appending whole
 * segments and a split partial segment. lastIndex and accumulatedLength carry the walk between
 * frames, so each frame resumes after the last complete segment. A data change resets the walk,
 * recomputes the total length and reapplies the current progress.
 */
package com.ixvevio.charting.visuals.animations;

import android.graphics.PointF;

import com.ixvevio.charting.utility.BezierCurveInterpolator;
import com.ixvevio.charting.visuals.renderableSeries.data.SplineXyRenderPassData;
import com.ixvevio.core.IServiceContainer;
import com.ixvevio.core.model.FloatValues;

public class SplineSweepXyTransformation <T extends SplineXyRenderPassData> extends BaseRenderPassDataTransformation<T>{

	/**
	 * Copies taken by saveOriginalData; the sweep rebuilds renderPassData from these, and
	 * discardTransformation restores them.
	 */
	private final FloatValues originalXCoords = new FloatValues(), originalYCoords = new FloatValues();
	/**
	 * The control points of the segment from point i to point i + 1 sit at index i.
	 */
	private final FloatValues originalXaCoords = new FloatValues(), originalYaCoords = new FloatValues();
	private final FloatValues originalXbCoords = new FloatValues(), originalYbCoords = new FloatValues();

	/**
	 * Shared scratch interpolator; each method sets all four of its points before measuring or
	 * splitting.
	 */
	private final BezierCurveInterpolator curveInterpolator = new BezierCurveInterpolator();

	/**
	 * Receive the four outputs of divideCurveAt and are reused on every call.
	 */
	private final PointF leftPoint = new PointF();
	private final PointF leftA = new PointF();
	private final PointF rightB = new PointF();
	private final PointF rightPoint = new PointF();

	/**
	 * Index of the last point copied whole; the next frame starts at lastIndex + 1.
	 */
	private int lastIndex;
	/**
	 * Summed length of the segments up to lastIndex that are already fully drawn.
	 */
	private float accumulatedLength;
	private float totalLength;
	private boolean forceLinear;
	
	public SplineSweepXyTransformation(final Class<T> renderPassDataType) {
		super(renderPassDataType);	
		
		forceLinear = false;
	}
	
	/**
	 * @param forceLinear setting to true makes every spline segment length be calculated
	 * from its x coordinates only
	 */
	public SplineSweepXyTransformation(final Class<T> renderPassDataType, final boolean forceLinear) {
		super(renderPassDataType);	
		
		this.forceLinear = forceLinear;
	}

	@Override
	public void attachTo(final IServiceContainer services) {
		super.attachTo(services);

		// With invalid data, totalLength keeps its previous value, which is 0 before the first
		// calculation.
		if (!renderPassData.isValid()) {
			return;
		}

		calculateTotalLength();
	}

	protected void addValueToTransformedData(final int index) {
		// Appends original point index and the control points of the segment ending at it.
		setPointCoords(index, originalXCoords.get(index), originalYCoords.get(index));
	    setCurveCoords(index - 1, originalXaCoords.get(index - 1), originalYaCoords.get(index - 1), originalXbCoords.get(index - 1), originalYbCoords.get(index - 1));
	}

	protected void addAdditionalValueToTransformedData(final int index, final float progress) {
		curveInterpolator.start.set(originalXCoords.get(index - 1), originalYCoords.get(index - 1));
		curveInterpolator.end.set(originalXCoords.get(index), originalYCoords.get(index));

		curveInterpolator.a.set(originalXaCoords.get(index - 1), originalYaCoords.get(index - 1));
		curveInterpolator.b.set(originalXbCoords.get(index - 1), originalYbCoords.get(index - 1));

		curveInterpolator.divideCurveAt(progress, leftPoint, leftA, rightB, rightPoint);

		// These calls overwrite point index − 1, point index and the control points of segment
		// index − 1 with the split results; the next frame's split of the same segment writes over
		// them again.
		setPointCoords(index - 1, leftPoint.x, leftPoint.y);
		setPointCoords(index, rightPoint.x, rightPoint.y);
		setCurveCoords(index - 1, leftA.x, leftA.y, rightB.x, rightB.y);
	}

	@Override
	protected final void applyTransformation() {
		if (!renderPassData.isValid()) {
			return;
		}

		// Converts progress into a distance along the whole curve: with totalLength 300 and
		// progress 0.5, the sweep stops 150 units in.
		final float progress = totalLength * getCurrentTransformationValue();

		// Segments before lastIndex + 1 are already in renderPassData and are not revisited.
		for (int i = lastIndex + 1, count = originalXCoords.size(); i < count; ++i) {
			curveInterpolator.start.set(originalXCoords.get(i - 1), originalYCoords.get(i - 1));
			curveInterpolator.end.set(originalXCoords.get(i), originalYCoords.get(i));
			curveInterpolator.a.set(originalXaCoords.get(i - 1), originalYaCoords.get(i - 1));
			curveInterpolator.b.set(originalXbCoords.get(i - 1), originalYbCoords.get(i - 1));

			float curveLength = curveInterpolator.calculateApproximatedLength();
			
			if(Double.isNaN(curveLength) || forceLinear){ // fall back to a length built from the x coordinates only
				curveInterpolator.start.set(originalXCoords.get(i - 1), originalXCoords.get(i - 1));
				curveInterpolator.end.set(originalXCoords.get(i), originalXCoords.get(i));
				curveInterpolator.a.set(originalXaCoords.get(i - 1), originalXaCoords.get(i - 1));
				curveInterpolator.b.set(originalXbCoords.get(i - 1), originalXbCoords.get(i - 1));	
				curveLength = curveInterpolator.calculateApproximatedLength();
			}

			//if current progress ends inside the current segment
			if (accumulatedLength + curveLength > progress) {
				// Example: accumulatedLength 100, curveLength 80 and progress 150 split this
				// segment at (150 − 100) / 80 = 0.625.
				addAdditionalValueToTransformedData(i, (progress - accumulatedLength) / curveLength);
				break;
			} else {
				// The whole segment fits within the progress, so it is copied and the resume point
				// advances past it.
				addValueToTransformedData(i);
				accumulatedLength += curveLength;
				lastIndex = i;
			}
		}
	}

	@Override
	protected void discardTransformation() {
		// Puts the saved, untransformed arrays back into renderPassData.
		TransformationHelpers.copyData(originalXCoords, renderPassData.xCoords);
		TransformationHelpers.copyData(originalYCoords, renderPassData.yCoords);
		TransformationHelpers.copyData(originalXaCoords, renderPassData.xaCoords);
		TransformationHelpers.copyData(originalYaCoords, renderPassData.yaCoords);
		TransformationHelpers.copyData(originalXbCoords, renderPassData.xbCoords);
		TransformationHelpers.copyData(originalYbCoords, renderPassData.ybCoords);
	}

	@Override
	protected final void onAnimationStartInternal() {
		// The base first applies the transformation under the write lock; for valid data the
		// rendered arrays are then reset to the first point.
		super.onAnimationStartInternal();

		if (!renderPassData.isValid()) {
			return;
		}

		prepareDataToTransformation();
	}

	@Override
	protected final void onInternalRenderPassDataChanged() {
		// The order matters: reset the walk and arrays, measure the new curve, then redraw up to
		// the current progress in a single pass from segment 1.
		prepareDataToTransformation();
		calculateTotalLength();
		applyTransformation();
	}

	@Override
	protected void saveOriginalData() {
		// With invalid data, the previously saved copies stay in place.
		if (!renderPassData.isValid()) {
			return;
		}

		TransformationHelpers.copyData(renderPassData.xCoords, originalXCoords);
		TransformationHelpers.copyData(renderPassData.yCoords, originalYCoords);
		TransformationHelpers.copyData(renderPassData.xaCoords, originalXaCoords);
		TransformationHelpers.copyData(renderPassData.yaCoords, originalYaCoords);
		TransformationHelpers.copyData(renderPassData.xbCoords, originalXbCoords);
		TransformationHelpers.copyData(renderPassData.ybCoords, originalYbCoords);
	}

	protected void prepareDataToTransformation() {
		// Resetting these makes the next applyTransformation rebuild from the first segment.
		lastIndex = 0;
		accumulatedLength = 0;

		renderPassData.xCoords.clear();
		renderPassData.yCoords.clear();
		renderPassData.xaCoords.clear();
		renderPassData.yaCoords.clear();
		renderPassData.xbCoords.clear();
		renderPassData.ybCoords.clear();

		// Seeds point 0 and leaves the control arrays empty, so the first segment appends at index
		// 1 for points and index 0 for controls. This needs at least one saved point.
		renderPassData.xCoords.add(originalXCoords.get(0));
		renderPassData.yCoords.add(originalYCoords.get(0));
	}

	private void calculateTotalLength() {
		totalLength = 0;

		// Uses the same per-segment length rule as applyTransformation, including the x-only
		// fallback, so lengths accumulated during the walk add up to totalLength.
		for (int i = 1, count = originalXCoords.size(); i < count; ++i) {
			curveInterpolator.start.set(originalXCoords.get(i - 1), originalYCoords.get(i - 1));
			curveInterpolator.end.set(originalXCoords.get(i), originalYCoords.get(i));

			curveInterpolator.a.set(originalXaCoords.get(i - 1), originalYaCoords.get(i - 1));
			curveInterpolator.b.set(originalXbCoords.get(i - 1), originalYbCoords.get(i - 1));

			if(Double.isNaN(curveInterpolator.calculateApproximatedLength()) || forceLinear){
				curveInterpolator.start.set(originalXCoords.get(i - 1), originalXCoords.get(i - 1));
				curveInterpolator.end.set(originalXCoords.get(i), originalXCoords.get(i));
				curveInterpolator.a.set(originalXaCoords.get(i - 1), originalXaCoords.get(i - 1));
				curveInterpolator.b.set(originalXbCoords.get(i - 1), originalXbCoords.get(i - 1));
				totalLength += curveInterpolator.calculateApproximatedLength();
			}else{
				totalLength += curveInterpolator.calculateApproximatedLength();
			}
			
			
		}
	}

	private void setPointCoords(final int index, final float x, final float y) {
		// Appends when index equals the current size and overwrites otherwise; the walk adds
		// indices in order, so a new index always equals the size.
		if (renderPassData.xCoords.size() == index) {
			renderPassData.xCoords.add(x);
			renderPassData.yCoords.add(y);
		} else {
			renderPassData.xCoords.set(index, x);
			renderPassData.yCoords.set(index, y);
		}
	}

	private void setCurveCoords(final int index, final float xa, final float ya, final float xb, final float yb) {

		// One size check on xaCoords decides for all four control arrays, so they must stay the
		// same length.
		if (renderPassData.xaCoords.size() == index) {
			renderPassData.xaCoords.add(xa);
			renderPassData.yaCoords.add(ya);
			renderPassData.xbCoords.add(xb);
			renderPassData.ybCoords.add(yb);
		} else {
			renderPassData.xaCoords.set(index, xa);
			renderPassData.yaCoords.set(index, ya);
			renderPassData.xbCoords.set(index, xb);
			renderPassData.ybCoords.set(index, yb);
		}
	}
}
