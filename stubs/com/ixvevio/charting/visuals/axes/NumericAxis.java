// Stand-in for the charting library's NumericAxis.
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.NumericTickProvider;
import com.ixvevio.data.model.DoubleRange;
import com.ixvevio.data.model.IRange;

public class NumericAxis extends AxisBase<Double> {
    public NumericAxis(Context context) {
        super(context, new DoubleRange(0d, 10d));
        setTickProvider(new NumericTickProvider());
        setLabelProvider(new NumericLabelProvider());
    }

    @Override
    protected Class<Double> getType() {
        return Double.class;
    }

    @Override
    protected Class<? extends IRange<Double>> getVisibleRangeType() {
        return DoubleRange.class;
    }
}
