// Stand-in for the charting library's label provider base: axis values are formatted as doubles.
package com.ixvevio.charting.numerics.labelProviders;

import com.ixvevio.charting.numerics.AxisProviderBase;
import com.ixvevio.core.model.DoubleValues;
import com.ixvevio.core.utility.ComparableUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class LabelProviderBase extends AxisProviderBase implements ILabelProvider {
    private final List<CharSequence> formattedTickLabels = new ArrayList<>();

    @Override
    public final List<CharSequence> getFormattedTickLabels() {
        return formattedTickLabels;
    }

    @Override
    public void update() {
        formattedTickLabels.clear();
        final DoubleValues majorTicks = getAxis().getTickProvider().getTicks().getMajorTicks();
        for (int i = 0; i < majorTicks.size(); i++) formattedTickLabels.add(formatLabel(majorTicks.get(i)));
    }

    @Override
    public final CharSequence formatLabel(Comparable dataValue) {
        return formatLabel(ComparableUtil.toDouble(dataValue));
    }

    @Override
    public final CharSequence formatCursorLabel(Comparable dataValue) {
        return formatCursorLabel(ComparableUtil.toDouble(dataValue));
    }

    public abstract CharSequence formatLabel(double dataValue);

    public CharSequence formatCursorLabel(double dataValue) {
        return formatLabel(dataValue);
    }

    protected final String getTextFormatting(String defaultFormat) {
        final String format = getAxis() != null ? getAxis().getTextFormatting() : null;
        return format == null || format.isEmpty() ? defaultFormat : format;
    }
}
