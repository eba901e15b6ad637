/*
 * Formats temperature-axis labels as whole degrees and blanks labels drawn too near
 * temperatureMarkValue on screen, while keeping a label exactly equal to the mark.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.numerics.labelProviders.NumericLabelProvider
import inc.combustion.app.ui.theme.TemperaturePlotStyle
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt

class TemperatureLabelProvider @Inject constructor() : NumericLabelProvider() {

    /**
     * If we're trying to hide ticks that overlap with a specific value (e.g. temperature), set it
     * here.
     */
    var temperatureMarkValue: Double? = null

    /**
     * Computed lazily, once, as 1.5 times the prediction label text size, so a text size of 10
     * gives a 15-pixel zone in which labels are hidden.
     */
    private val overlapPixels by lazy {
        TemperaturePlotStyle.lightStyle.predictionLabelFontStyle.textSize.let {
            it + 0.5 * it
        }
    }

    override fun formatLabel(doubleValue: Double): CharSequence {
        val ret = "${doubleValue.roundToInt()}°"
        val tempMarkValue = temperatureMarkValue
        return when {
            tempMarkValue == null || doubleValue == tempMarkValue -> ret
            hideLabelIfTooCloseToMark(doubleValue, tempMarkValue) -> ""
            else -> ret
        }
    }

    /**
     * Compares the label and the mark in screen coordinates (pixels).
     */
    private fun hideLabelIfTooCloseToMark(doubleValue: Double, tempMarkValue: Double): Boolean {
        val vpMinValue = axis.visibleRange.minAsDouble
        val vpHeight = axis.visibleRange.maxAsDouble - vpMinValue
        // Pixels per value unit; with a visible range of 0 to 200 over 400 pixels this is 2, so
        // values 100 and 105 sit 10 pixels apart.
        val ppu = axis.axisViewportDimension / vpHeight
        val valuePixel = (doubleValue - vpMinValue) * ppu
        val markPixel = (tempMarkValue - vpMinValue) * ppu
        val pixelDelta = abs(valuePixel - markPixel)
        return pixelDelta <= overlapPixels
    }

}
