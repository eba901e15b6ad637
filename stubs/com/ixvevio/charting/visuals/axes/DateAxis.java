// Stand-in for the charting library's DateAxis.
package com.ixvevio.charting.visuals.axes;

import android.content.Context;

import com.ixvevio.charting.numerics.labelProviders.DateLabelProvider;
import com.ixvevio.charting.numerics.tickProviders.DateTickProvider;
import com.ixvevio.data.model.DateRange;
import com.ixvevio.data.model.IRange;

import java.util.Date;

public class DateAxis extends AxisBase<Date> {
    public DateAxis(Context context) {
        super(context, new DateRange(new Date(0), new Date(86_400_000L)));
        setTickProvider(new DateTickProvider());
        setLabelProvider(new DateLabelProvider());
    }

    @Override
    protected Class<Date> getType() {
        return Date.class;
    }

    @Override
    protected Class<? extends IRange<Date>> getVisibleRangeType() {
        return DateRange.class;
    }
}
