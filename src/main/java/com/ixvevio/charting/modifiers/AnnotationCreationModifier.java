/*
 * Turns touch gestures into chart annotations. On press, the factory creates an annotation of the
 * configured type, gives it the configured axis ids and adds it to the parent surface, and the
 * press position becomes its first point in data values. An AnchorPointAnnotation is reported to
 * the listener at once. Any other annotation stays in the annotation field: each move updates its
 * second point, and the release sets the final second point, reports it and clears the field. All
 * three touch handlers fill the shared touchPoint buffer before converting it.
 */
package com.ixvevio.charting.modifiers;

import android.graphics.PointF;

import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.annotations.AnchorPointAnnotation;
import com.ixvevio.charting.visuals.annotations.IAnnotation;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.axes.IAxisCore;
import com.ixvevio.core.framework.IUpdateSuspender;
import com.ixvevio.core.utility.touch.ModifierTouchEventArgs;

public class AnnotationCreationModifier extends TouchModifierBase {

    /**
     * Reused pixel buffer for touch positions, rewritten in modifier-surface coordinates by each
     * touch handler before conversion.
     */
    private final PointF touchPoint = new PointF();

    private String xAxisId = "DefaultAxisId";
    private String yAxisId = "DefaultAxisId";
    private IAnnotationFactory annotationFactory = new DefaultAnnotationFactory();
    private OnAnnotationCreatedListener listener;
    /**
     * Passed unchanged to the factory; what each value means is decided by the factory.
     */
    private int annotationType = 1;

    /**
     * The annotation being dragged. It is non-null only between the press on a two-point
     * annotation and the following release; while it is null, onTouchMove and onTouchUp do
     * nothing.
     */
    private IAnnotation annotation = null;

    /**
     * Converts a pixel point into data values on the annotation's own axes and stores them as
     * X1/Y1. Updates stay suspended until both are set, and the finally block ends the suspension
     * even if a conversion throws.
     */
    private static void setFirstPoint(final IAnnotation annotation, final PointF point) {
        final IUpdateSuspender suspender = annotation.suspendUpdates();
        try {
            final IAxis xAxis = annotation.getXAxis();
            final IAxisCore yAxis = annotation.getYAxis();
            final float xPix;
            final float yPix;
            // When the X axis is vertical, the screen x belongs to the Y axis, so the coordinates
            // swap: a touch at (100, 40) reads X from 40 and Y from 100.
            if (xAxis.isHorizontalAxis()) {
                xPix = point.x;
                yPix = point.y;
            } else {
                xPix = point.y;
                yPix = point.x;
            }

            final Comparable x1 = xAxis.getDataValue(xPix);
            final Comparable y1 = yAxis.getDataValue(yPix);
            annotation.setX1(x1);
            annotation.setY1(y1);
        } finally {
            suspender.dispose();
        }
    }

    /**
     * Same conversion as setFirstPoint but writes X2/Y2; used on press and on every move and
     * release.
     */
    private static void setSecondPoint(final IAnnotation annotation, final PointF point) {
        final IUpdateSuspender suspender = annotation.suspendUpdates();
        try {
            final IAxis xAxis = annotation.getXAxis();
            final IAxisCore yAxis = annotation.getYAxis();
            final float xPix;
            final float yPix;
            if (xAxis.isHorizontalAxis()) {
                xPix = point.x;
                yPix = point.y;
            } else {
                xPix = point.y;
                yPix = point.x;
            }

            final Comparable x2 = xAxis.getDataValue(xPix);
            final Comparable y2 = yAxis.getDataValue(yPix);
            annotation.setX2(x2);
            annotation.setY2(y2);
        } finally {
            suspender.dispose();
        }
    }

    public final IAnnotationFactory getAnnotationFactory() {
        return this.annotationFactory;
    }

    public final int getAnnotationType() {
        return this.annotationType;
    }

    public final String getXAxisId() {
        return xAxisId;
    }

    public final String getYAxisId() {
        return yAxisId;
    }

    public final void setAnnotationCreationListener(final OnAnnotationCreatedListener listener) {
        this.listener = listener;
    }

    public final void setAnnotationFactory(IAnnotationFactory annotationFactory) {
        this.annotationFactory = annotationFactory;
    }

    public final void setAnnotationType(int value) {
        this.annotationType = value;
    }

    public final void setXAxisId(final String xAxisId) {
        this.xAxisId = xAxisId;
    }

    public final void setYAxisId(final String yAxisId) {
        this.yAxisId = yAxisId;
    }

    @Override
    protected boolean onTouchDown(final ModifierTouchEventArgs e) {
        e.setEventPointRelativeTo(touchPoint, getModifierSurface());

        // The annotation is added to the surface here, so it is on the chart before the gesture
        // ends.
        this.annotation = createAnnotation(getParentSurface(), annotationFactory, annotationType);

        setFirstPoint(this.annotation, touchPoint);

        // A single-point annotation is complete on press, so no drag state is kept for it.
        if (this.annotation instanceof AnchorPointAnnotation) {
            onAnnotationCreated(annotation);

            this.annotation = null;
        } else {
            // Both points start equal, so the annotation has zero size until the finger moves.
            setSecondPoint(this.annotation, touchPoint);
        }

        return true;
    }

    @Override
    protected boolean onTouchMove(final ModifierTouchEventArgs e) {
        if (this.annotation != null) {
            // Raw event coordinates are loaded first and then translated in place into
            // modifier-surface coordinates.
            touchPoint.set(e.e.getX(), e.e.getY());
            e.getPointRelativeTo(touchPoint, getModifierSurface());

            setSecondPoint(this.annotation, touchPoint);
        }

        return true;
    }

    @Override
    protected boolean onTouchUp(final ModifierTouchEventArgs e) {
        if (this.annotation != null) {
            touchPoint.set(e.e.getX(), e.e.getY());
            e.getPointRelativeTo(touchPoint, getModifierSurface());

            setSecondPoint(this.annotation, touchPoint);

            // The listener hears about the annotation only after its final second point is set.
            onAnnotationCreated(this.annotation);

            this.annotation = null;
        }

        return true;
    }

    /**
     * Override point for subclasses. The factory result is used directly, so it must not be null;
     * axis ids are assigned before the annotation joins the surface's collection.
     */
    protected IAnnotation createAnnotation(IIxveVioSurface parentSurface, IAnnotationFactory factory, int annotationType) {
        final IAnnotation annotation = factory.createAnnotation(parentSurface, annotationType);
        annotation.setXAxisId(xAxisId);
        annotation.setYAxisId(yAxisId);

        parentSurface.getAnnotations().add(annotation);

        return annotation;
    }

    protected final void onAnnotationCreated(final IAnnotation hAnnotation) {
        if (listener != null) {
            listener.onAnnotationCreated(hAnnotation);
        }
    }
}
