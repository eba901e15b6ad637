/*
 * Places a horizontal annotation at the prediction temperature with the prediction line stroke,
 * then adds it to the surface's predictionMarkAnnotations; a null temperature is assigned
 * unchanged.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.visuals.annotations.HorizontalLineAnnotation

class PredictionTemperatureLine(
        private val predictionMarkTemperature: Double?,
        private val surface: TemperaturePlotSurface
) : (HorizontalLineAnnotation) -> Unit {
    override fun invoke(line: HorizontalLineAnnotation) {
        line.apply {
            y1 = predictionMarkTemperature
            stroke = surface.plotStyle.predictionLineStyle
        }
        surface.predictionMarkAnnotations.add(line)
    }
}
