// Stand-in for the charting library's DateLabelProvider: epoch millis shown with the axis
// TextFormatting as a SimpleDateFormat pattern (default "dd/MM/yyyy HH:mm").
package com.ixvevio.charting.numerics.labelProviders;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateLabelProvider extends LabelProviderBase {
    @Override
    public CharSequence formatLabel(double dataValue) {
        return new SimpleDateFormat(getTextFormatting("dd/MM/yyyy HH:mm"), Locale.getDefault()).format(new Date((long) dataValue));
    }
}
