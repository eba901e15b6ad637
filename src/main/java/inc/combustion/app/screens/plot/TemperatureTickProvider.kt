package inc.combustion.app.screens.plot

import com.ixvevio.charting.numerics.tickProviders.NumericTickProvider
import com.ixvevio.core.model.DoubleValues
import inc.combustion.app.ui.theme.TemperaturePlotStyle
import javax.inject.Inject
import kotlin.math.floor

/**
 * Axis tick provider for the temperature plot.
 */
class TemperatureTickProvider @Inject constructor() : NumericTickProvider() {

    /**
     * A tick needs at least three label text heights of pixels. For example, a text size of 20
     * gives 60 px.
     */
    private val minTickPixels by lazy { TemperaturePlotStyle.lightStyle.axisLabelStyle.textSize * 3.0 }

    override fun updateTicks(minorTicksOut: DoubleValues?, majorTicksOut: DoubleValues?) {
        // Null outputs are skipped. Minor ticks are cleared and never refilled, so only major
        // ticks are shown.
        val ticks = sequenceOf(majorTicksOut, minorTicksOut).filter { it != null }.map { it!! }
        ticks.forEach { it.clear() }

        // Get the padded range, axisMin and axisMax
        val visibleMin = axis.visibleRange.minAsDouble
        val visibleMax = axis.visibleRange.maxAsDouble
        // Ticks span the inner 84% of the range. For example, visible 0..100 gives padding 8 and
        // ticks from 8 to 92.
        val padding = (visibleMax - visibleMin) * PADDING_PERC
        val axisMin = visibleMin + padding
        val axisMax = visibleMax - padding

        // Determine how big the padded range is
        val visibleSize = axisMax - axisMin

        // Determine how many, in pixels space, the entire axis virtual container is
        val preAdjSizeDim = axis.axisViewportDimension

        // Adjust to accommodate PADDING_PERC
        val adjSpaceDim = preAdjSizeDim - (2 * (preAdjSizeDim * PADDING_PERC))

        // Estimate how much space would be needed to show any internal ticks
        // based on min tick space...
        val internalSpaceDim = adjSpaceDim.toDouble()
        // The segment count is clamped to 2..4. For example, a 500 px viewport leaves 420 px, and
        // 420/60 gives 7, clamped to 4. With blockDelta 21, the ticks are 8, 92, 29, 50, 71.
        val possibleInternalTicks = floor(internalSpaceDim / minTickPixels).toInt()

        // Ensure internal ticks stay between MIN_INTERNAL_TICKS and MAX_INTERNAL_TICKS
        val tickCnt = ((possibleInternalTicks).coerceAtMost(MAX_INTERNAL_TICKS+1)).coerceAtLeast(MIN_INTERNAL_TICKS+1)

        // Determine block size and add the internal ticks
        val blockDelta = visibleSize / tickCnt

        // Expose the calculation of the interior tick values
        val tickValues = mutableListOf(axisMin, axisMax)
        (1 until tickCnt).forEach { idx ->
            tickValues.add((idx * blockDelta) + axisMin)
        }

        // Add ticks to the DoubleValue
        majorTicksOut?.add(tickValues.toDoubleArray())
    }

}
