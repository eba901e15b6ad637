// Stand-in for the charting library's NumericLabelProvider: the axis TextFormatting as a
// DecimalFormat pattern (default "0.##").
package com.ixvevio.charting.numerics.labelProviders;

import java.text.DecimalFormat;

public class NumericLabelProvider extends LabelProviderBase {
    @Override
    public CharSequence formatLabel(double dataValue) {
        return new DecimalFormat(getTextFormatting("0.##")).format(dataValue);
    }
}
