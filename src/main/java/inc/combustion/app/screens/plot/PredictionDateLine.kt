/*
 * Places a vertical annotation at the prediction date with the surface's prediction line stroke,
 * then adds it to the surface's predictionMarkAnnotations; a null date is assigned unchanged.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.visuals.annotations.VerticalLineAnnotation

import java.util.Date

class PredictionDateLine(
        private val predictionMarkDate: Date?,
        private val surface: TemperaturePlotSurface
) : (VerticalLineAnnotation) -> Unit {
    override fun invoke(line: VerticalLineAnnotation) {
        line.apply {
            x1 = predictionMarkDate
            stroke = surface.plotStyle.predictionLineStyle
        }
        surface.predictionMarkAnnotations.add(line)
    }
}
