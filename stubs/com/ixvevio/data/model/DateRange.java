// Stand-in for the charting library's DateRange.
package com.ixvevio.data.model;

import java.util.Date;

public final class DateRange extends RangeBase<Date> {
    public DateRange() {
        this(null, null);
    }

    public DateRange(Date min, Date max) {
        super(min, max);
    }

    @Override
    protected Date fromDouble(double value) {
        return Double.isNaN(value) ? null : new Date((long) value);
    }

    @Override
    protected double toDouble(Date value) {
        return value.getTime();
    }

    @Override
    protected RangeBase<Date> newInstance(Date min, Date max) {
        return new DateRange(min, max);
    }
}
