// Stand-in for the charting library's LineAnnotationWithLabelsBase: a horizontal or vertical line
// whose labels show its value formatted by the axis it lies on.
package com.ixvevio.charting.visuals.annotations;

import android.content.Context;

import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.drawing.common.PenStyle;

public abstract class LineAnnotationWithLabelsBase extends AnchorPointAnnotation {
    private final ObservableCollection<AnnotationLabel> annotationLabels = new ObservableCollection<>();
    private PenStyle stroke;
    private final Context context;

    protected LineAnnotationWithLabelsBase() {
        this(null);
    }

    /** The context its annotation labels are made with. */
    protected LineAnnotationWithLabelsBase(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final PenStyle getStroke() {
        return stroke;
    }

    public final void setStroke(PenStyle stroke) {
        this.stroke = stroke;
        invalidateElement();
    }

    public final ObservableCollection<AnnotationLabel> getAnnotationLabels() {
        return annotationLabels;
    }

    protected abstract IAxis getLabelAxis();

    protected abstract Comparable getLabelValue();

    @Override
    protected void update() {
        final IAxis axis = getLabelAxis();
        final Comparable value = getLabelValue();
        if (axis == null || axis.getLabelProvider() == null) return;
        final CharSequence text = value != null ? axis.formatText(value) : "";
        for (AnnotationLabel label : annotationLabels) label.setText(text);
    }
}
