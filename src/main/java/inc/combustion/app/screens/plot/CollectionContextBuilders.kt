/*
 * Lets the plot declare its axes, series, annotations and labels as nested blocks. Surface-level
 * builders open a scope over one collection plus the Android context, and item builders create,
 * configure and append one item. Items land in their collection in call order, so the order of
 * calls inside a block fixes each item's index.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.model.RenderableSeriesCollection
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.charting.visuals.annotations.AnnotationLabel
import com.ixvevio.charting.visuals.annotations.CustomAnnotation
import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation
import com.ixvevio.charting.visuals.annotations.IAnnotation
import com.ixvevio.charting.visuals.annotations.LineAnnotationWithLabelsBase
import com.ixvevio.charting.visuals.annotations.VerticalLineAnnotation
import com.ixvevio.charting.visuals.axes.DateAxis
import com.ixvevio.charting.visuals.axes.IAxis
import com.ixvevio.charting.visuals.axes.NumericAxis
import com.ixvevio.charting.visuals.renderableSeries.FastLineRenderableSeries

/*
 * Builders that fill the surface's collections: each runs its block on a [CollectionContext] of the
 * collection (or on the new item) and adds what the block builds.
 */

fun IxveVioSurface.xAxes(block: CollectionContext<IAxis>.() -> Unit) =
    CollectionContext(xAxes, context).block()

fun IxveVioSurface.yAxes(block: CollectionContext<IAxis>.() -> Unit) =
    CollectionContext(yAxes, context).block()

/**
 * Series get no CollectionContext; the block runs on the RenderableSeriesCollection itself, which
 * is why fastLineRenderableSeries extends that type.
 */
fun IxveVioSurface.renderableSeries(block: RenderableSeriesCollection.() -> Unit) =
    renderableSeries.block()

fun IxveVioSurface.annotations(block: CollectionContext<IAnnotation>.() -> Unit) =
    CollectionContext(annotations, context).block()

fun CollectionContext<IAxis>.dateAxis(block: DateAxis.() -> Unit) {
    // apply configures the axis before add appends it, so it is complete when it joins the
    // collection; two calls append two axes.
    collection.add(DateAxis(context).apply(block))
}

fun CollectionContext<IAxis>.numericAxis(block: NumericAxis.() -> Unit) {
    collection.add(NumericAxis(context).apply(block))
}

/**
 * Unlike axes and line annotations, this series is built without a context.
 */
fun RenderableSeriesCollection.fastLineRenderableSeries(block: FastLineRenderableSeries.() -> Unit) {
    add(FastLineRenderableSeries().apply(block))
}

fun CollectionContext<IAnnotation>.horizontalLineAnnotation(block: HorizontalLineAnnotation.() -> Unit) {
    collection.add(HorizontalLineAnnotation(context).apply(block))
}

fun CollectionContext<IAnnotation>.verticalLineAnnotation(block: VerticalLineAnnotation.() -> Unit) {
    collection.add(VerticalLineAnnotation(context).apply(block))
}

/**
 * Built without a context, like the line series.
 */
fun CollectionContext<IAnnotation>.customAnnotation(block: CustomAnnotation.() -> Unit) {
    collection.add(CustomAnnotation().apply(block))
}

/** Labels are made with the line's context. */
fun LineAnnotationWithLabelsBase.annotationLabels(block: CollectionContext<AnnotationLabel>.() -> Unit) =
    CollectionContext(annotationLabels, context).block()

/**
 * Appends to the line annotation's annotationLabels collection in call order, using the context
 * that annotationLabels captured.
 */
fun CollectionContext<AnnotationLabel>.annotationLabel(block: AnnotationLabel.() -> Unit) {
    collection.add(AnnotationLabel(context).apply(block))
}
