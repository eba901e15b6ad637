// Stand-in for the charting library's NumericTickProvider: ticks at the axis deltas, or at "nice"
// steps (1, 2 or 5 times a power of ten) giving at most MaxAutoTicks majors when AutoTicks is on.
package com.ixvevio.charting.numerics.tickProviders;

import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.ComparableUtil;
import com.ixvevio.data.model.IRange;

public class NumericTickProvider extends TickProvider {
    @Override
    protected void updateTicks(DoubleValues minorTicks, DoubleValues majorTicks) {
        final IAxisCore axis = getAxis();
        final IRange range = axis.getVisibleRange();
        final double min = range.getMinAsDouble(), max = range.getMaxAsDouble();
        if (!(max > min)) return;
        double major, minor;
        if (axis.getAutoTicks() || axis.getMajorDelta() == null) {
            major = niceStep((max - min) / Math.max(1, axis.getMaxAutoTicks()));
            minor = major / Math.max(1, axis.getMinorsPerMajor());
        } else {
            major = ComparableUtil.toDouble(axis.getMajorDelta());
            minor = axis.getMinorDelta() != null ? ComparableUtil.toDouble(axis.getMinorDelta()) : major;
        }
        addTicks(majorTicks, min, max, major, 0);
        addTicks(minorTicks, min, max, minor, major);
    }

    private static void addTicks(DoubleValues ticks, double min, double max, double step, double skipMultiplesOf) {
        for (long i = (long) Math.ceil(min / step); i * step <= max; i++) {
            final double value = i * step;
            if (skipMultiplesOf > 0 && Math.abs(Math.IEEEremainder(value, skipMultiplesOf)) < step * 1e-6) continue;
            ticks.add(value);
        }
    }

    private static double niceStep(double rough) {
        final double magnitude = Math.pow(10, Math.floor(Math.log10(rough)));
        final double fraction = rough / magnitude;
        return (fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10) * magnitude;
    }
}
