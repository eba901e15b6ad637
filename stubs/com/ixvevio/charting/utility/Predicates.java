// Stand-in for the charting library's Predicates.
package com.ixvevio.charting.utility;

import com.ixvevio.charting.visuals.axes.AxisCore;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Predicate;

public final class Predicates {
    public static final Predicate<IAxis> PRIMARY_AXIS_PREDICATE = new Predicate<IAxis>() {
        @Override
        public boolean select(IAxis axis) {
            return AxisCore.DEFAULT_AXIS_ID.equals(axis.getAxisId());
        }
    };

    private Predicates() {}
}
