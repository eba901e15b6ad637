/*
 * Places a vertical annotation at the prediction date with the prediction label stroke and one
 * axis-placed label in the surface's label font, then adds it to predictionMarkAnnotations.
 */
package inc.combustion.app.screens.plot

import androidx.compose.ui.unit.dp

import com.ixvevio.charting.visuals.annotations.LabelPlacement
import com.ixvevio.charting.visuals.annotations.VerticalLineAnnotation

import java.util.Date

class PredictionDateMark(
        private val predictionMarkDate: Date?,
        private val surface: TemperaturePlotSurface
) : (VerticalLineAnnotation) -> Unit {
    override fun invoke(line: VerticalLineAnnotation) {
        line.apply {
            x1 = predictionMarkDate
            stroke = surface.plotStyle.predictionLabelStyle
            annotationLabels {
                annotationLabel {
                    labelPlacement = LabelPlacement.Axis
                    fontStyle = surface.plotStyle.predictionLabelFontStyle
                    // Only the second padding argument is set: 6 dp converted to pixels and
                    // truncated to an Int.
                    setPadding(0, 6.dp.toPx().toInt(), 0, 0)
                }
            }
        }
        surface.predictionMarkAnnotations.add(line)
    }
}
