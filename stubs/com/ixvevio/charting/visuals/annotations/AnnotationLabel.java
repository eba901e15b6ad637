// Stand-in for the charting library's AnnotationLabel: a label of a line annotation that shows the
// line's value as the axis formats it.
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixvevio.drawing.common.FontStyle;

public class AnnotationLabel extends TextView {
    private LabelPlacement labelPlacement = LabelPlacement.Auto;
    private FontStyle fontStyle;

    public AnnotationLabel(Context context) {
        super(context);
    }

    public final LabelPlacement getLabelPlacement() {
        return labelPlacement;
    }

    public final void setLabelPlacement(LabelPlacement labelPlacement) {
        this.labelPlacement = labelPlacement;
    }

    public final FontStyle getFontStyle() {
        return fontStyle;
    }

    public final void setFontStyle(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
        setTypeface(fontStyle.typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontStyle.textSize);
        setTextColor(fontStyle.textColor);
    }
}
