/*
 * Holds the animation progress for a transformation of series render-pass data and has subclasses
 * apply it under the data's write lock. Progress arrives through onAnimationStart or
 * setCurrentProgress, and subclasses read it either as an absolute value or as the change since
 * their last read. onAnimationEnd stops reacting to data changes and, when attached, resets
 * progress to zero.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.transformation.RenderPassDataTransformationBase;

public abstract class BaseRenderPassDataTransformation<TRenderPassData extends ISeriesRenderPassData> extends
		RenderPassDataTransformationBase<TRenderPassData> implements
		IRenderPassDataTransformation {
	/**
	 * Latest progress value; both onAnimationStart and setCurrentProgress overwrite it.
	 */
	private float transformationValue;
	private boolean isAnimating;
	/**
	 * Progress seen by the previous getCurrentDelta call, so each call returns only the change
	 * since then.
	 */
	private float previousValue;

	protected BaseRenderPassDataTransformation(Class<TRenderPassData> renderPassDataType) {
		super(renderPassDataType);
	}

	/**
	 * Runs applyTransformation under the data's write lock; the finally block releases it even if
	 * the transformation throws.
	 */
	protected void onAnimationStartInternal() {		
		final IReadWriteLock lock = renderPassData.getLock();
		lock.writeLock();
		
		try {
			applyTransformation();
		} finally {
			lock.writeUnlock();
		}
	}

	@Override
	protected boolean shouldUpdateOnRenderPassDataChanged() {
		// Data changes are reapplied only while an animation runs, on top of whatever the base
		// class requires.
		return super.shouldUpdateOnRenderPassDataChanged() && isAnimating;
	}

	@Override
	public void onAnimationEnd() {
		isAnimating = false;
		if (isAttached()) {
			transformationValue = 0;
			previousValue = 0;
		}
	}

	public final float getCurrentTransformationValue() {
		return transformationValue;
	}

	@Deprecated
	@Override
	public final void onAnimationStart(final float value) {
		// The value is stored and the animating flag is set even when detached; the transformation
		// itself runs only once attached.
		transformationValue = value;
		isAnimating = true;
		if(isAttached()){
			onAnimationStartInternal();
		}
	}

	public final float getCurrentDelta() {
		// Example: progress 0.3 then 0.5 yields deltas 0.3 and 0.2, and a second call at 0.5
		// yields 0.
		final float delta = transformationValue - previousValue;
		previousValue = transformationValue;
		return delta;
	}

	@Override
	public final void setCurrentProgress(float progress) {
		transformationValue = progress;
	}
}
