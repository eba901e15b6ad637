// Stand-in for the charting library's 3D axis builders (the 3D axis types are not part of this tree).
package com.ixvevio.extensions3d.builders;

import android.content.Context;

public final class Axis3DBuilder {
    private Axis3DBuilder() {}

    public static final class DateAxis3DBuilder {
        public DateAxis3DBuilder(Context context) {
        }
    }

    public static final class LogarithmicNumericAxis3DBuilder {
        public LogarithmicNumericAxis3DBuilder(Context context) {
        }
    }

    public static final class NumericAxis3DBuilder {
        public NumericAxis3DBuilder(Context context) {
        }
    }
}
