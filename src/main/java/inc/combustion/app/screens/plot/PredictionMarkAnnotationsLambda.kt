/*
 * Builds the prediction-mark annotations into the chart's annotation collection whenever the
 * surface invokes it. Two horizontal temperature lines are added on every call. When a date is
 * present, two vertical date lines follow, and then a Compose-drawn marker centered on the date
 * and temperature point, which is also recorded in the surface's predictionMarkAnnotations.
 */
package inc.combustion.app.screens.plot

import androidx.compose.ui.platform.ComposeView
import com.ixvevio.charting.visuals.annotations.HorizontalAnchorPoint
import com.ixvevio.charting.visuals.annotations.IAnnotation
import com.ixvevio.charting.visuals.annotations.VerticalAnchorPoint
import java.util.Date

/**
 * Function1 used by TemperaturePlotSurface class. This performs injection of the annotations
 * based on the properties passed to the constructor.
 */
internal class PredictionMarkAnnotationsLambda(
    private val predictionMarkDate: Date?,
    private val predictionMarkTemperature: Double?,
    private val surface: TemperaturePlotSurface,
) : Function1<CollectionContext<IAnnotation>, Unit> {
    override fun invoke(annotationListContext: CollectionContext<IAnnotation>) {
        // Keep this order: the surface constants address the horizontal line at index 1 and the
        // vertical line at index 3, so inserting annotations ahead of these shifts both indexes.
        annotationListContext.horizontalLineAnnotation(
            predictionMarkTemperatureLine1(
                temperature = predictionMarkTemperature, surface = surface
            )
        )
        annotationListContext.horizontalLineAnnotation(
            predictionMarkTemperatureLine2(
                temperature = predictionMarkTemperature, surface = surface
            )
        )

        // With no date, only the two horizontal lines are added; the vertical lines and the marker
        // are skipped.
        predictionMarkDate ?: return
        annotationListContext.verticalLineAnnotation(
            predictionMarkDateLine1(
                date = predictionMarkDate, surface = surface
            )
        )
        annotationListContext.verticalLineAnnotation(
            predictionMarkDateLine2(
                date = predictionMarkDate, surface = surface
            )
        )

        // Create custom annotation for prediction indicator
        val composeView =
            ComposeView(annotationListContext.context).also { it.setContent { PredictMarkAnnotation() } }
        annotationListContext.customAnnotation {
            x1 = predictionMarkDate
            y1 = predictionMarkTemperature
            horizontalAnchorPoint = HorizontalAnchorPoint.Center
            verticalAnchorPoint = VerticalAnchorPoint.Center
            contentView = composeView
            // Keeps a reference to this marker on the surface, so surface code can reach it after
            // it is built.
            surface.predictionMarkAnnotations.add(this)
        }
    }
}
