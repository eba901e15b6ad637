package inc.combustion.app.screens.plot

import androidx.compose.runtime.Composable
import com.ixvevio.charting.visuals.annotations.IAnnotation
import inc.combustion.app.ui.theme.combustionColors
import androidx.compose.material3.MaterialTheme
import java.util.Date

/** First horizontal line of the prediction mark: the transparent one carrying the axis label. */
internal fun predictionMarkTemperatureLine1(temperature: Double?, surface: TemperaturePlotSurface) =
    PredictionTemperatureMark(temperature, surface)

/** Second horizontal line: the drawn line (index PREDICTION_MARK_HORIZONTAL_LINE_ANNOTATION_INDEX). */
internal fun predictionMarkTemperatureLine2(temperature: Double?, surface: TemperaturePlotSurface) =
    PredictionTemperatureLine(temperature, surface)

/** First vertical line of the prediction mark: the transparent one carrying the axis label. */
internal fun predictionMarkDateLine1(date: Date?, surface: TemperaturePlotSurface) =
    PredictionDateMark(date, surface)

/** Second vertical line: the drawn line (index PREDICTION_MARK_VERTICAL_LINE_ANNOTATION_INDEX). */
internal fun predictionMarkDateLine2(date: Date?, surface: TemperaturePlotSurface) =
    PredictionDateLine(date, surface)

/** Adds the prediction mark's lines and indicator to the annotations. */
internal fun CollectionContext<IAnnotation>.predictionMarkBlock(
    predictionMarkDate: Date?,
    predictionMarkTemperature: Double?,
    surface: TemperaturePlotSurface,
) = PredictionMarkAnnotationsLambda(predictionMarkDate, predictionMarkTemperature, surface)(this)

/** The indicator drawn where the prediction lines cross. */
@Composable
fun PredictMarkAnnotation() {
    CircleAnnotationView(MaterialTheme.combustionColors.textPrimary)
}
