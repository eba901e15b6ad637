/*
 * The temperature counterpart of PredictionDateMark: places a horizontal annotation at the
 * prediction temperature with the label stroke and one axis-placed label in the label font, then
 * adds it to predictionMarkAnnotations.
 */
package inc.combustion.app.screens.plot

import androidx.compose.ui.unit.dp

import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation
import com.ixvevio.charting.visuals.annotations.LabelPlacement

class PredictionTemperatureMark(
        private val predictionMarkTemperature: Double?,
        private val surface: TemperaturePlotSurface
) : (HorizontalLineAnnotation) -> Unit {
    override fun invoke(line: HorizontalLineAnnotation) {
        line.apply {
            y1 = predictionMarkTemperature
            stroke = surface.plotStyle.predictionLabelStyle
            annotationLabels {
                annotationLabel {
                    labelPlacement = LabelPlacement.Axis
                    fontStyle = surface.plotStyle.predictionLabelFontStyle
                    // Unlike the date mark, the 6 dp padding, truncated to whole pixels, goes in
                    // the first argument.
                    setPadding(6.dp.toPx().toInt(), 0, 0, 0)
                }
            }
        }
        surface.predictionMarkAnnotations.add(line)
    }
}
