/*
 * Scales render-pass values toward or away from a horizontal line at the pixel position of a fixed
 * data value. saveOriginalData turns dataValue into that zero-line coordinate through the y
 * coordinate calculator. Subclasses supply the per-frame update and the preparation done at
 * animation start. Each frame, applyTransformation hands them the progress change since the
 * previous frame, so values can grow by increments.
 */
package com.ixvevio.charting.visuals.animations;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;

public abstract class ScaleTransformationBase<T extends XSeriesRenderPassData> extends BaseRenderPassDataTransformation<T> {
   
	private final double dataValue;
	private float zeroLineCoordinate;

	protected ScaleTransformationBase(final Class<T> renderPassDataType, final double dataValue) {
		super(renderPassDataType);
		this.dataValue = dataValue;
	}

	protected abstract void applyTransformationInternal( float currentDelta);

	protected abstract void prepareDataToTransformation();

	@Override
	protected final void applyTransformation() {
		if (!renderPassData.isValid()) {
			return;
		}

		applyTransformationInternal(getCurrentDelta());
	}

	protected void applyTransformationOnRenderPassDataChanged( final FloatValues oldValues) {
		final float currentDelta = getCurrentTransformationValue();

		final float[] values = oldValues.getItemsArray();
		final int count = oldValues.size();

		for (int i = 0; i < count; ++i) {
			values[i] = zeroLineCoordinate + (values[i] - zeroLineCoordinate) * currentDelta;
		}
	}

	@Override
	protected final void onAnimationStartInternal() {
		// The base applies the transformation under the write lock first; preparation then runs
		// only for valid data.
		super.onAnimationStartInternal();

		if (!renderPassData.isValid()) {
			return;
		}

		prepareDataToTransformation();
	}

	@Override
	protected void saveOriginalData() {
		zeroLineCoordinate = renderPassData.getYCoordinateCalculator().getCoordinate(dataValue);
	}

	protected void transformValues( final float currentDelta, final FloatValues transformedValues, final FloatValues originalValues) {
		final float[] values = transformedValues.getItemsArray();
		final int count = originalValues.size();
	
		float value;
		for (int i = 0; i < count; ++i) {
			// Adds this frame's share of the offset from the zero line; an offset of −100 with
			// deltas 0.3 and 0.2 adds −30, then −20.
			value = currentDelta * (originalValues.get(i) - zeroLineCoordinate);
			values[i] += value;
		}
	}

	public final float getZeroLineCoordinate(){
		return zeroLineCoordinate;
	}
}
