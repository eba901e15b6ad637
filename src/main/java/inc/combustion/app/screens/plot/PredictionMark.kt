/*
 * Holds an optional predicted temperature and timestamp, plus display flags derived from them.
 */
package inc.combustion.app.screens.plot

import java.util.Date

data class PredictionMark(
    val temp: Double?,
    val timestamp: Date?,
    val isDone: Boolean = false,
    val sufficientUiData: Boolean = false
) {
    /**
     * Both conditions must hold: a null temp hides the mark even when sufficientUiData is true.
     */
    val show = sufficientUiData && temp != null
    val includeCrosshairInGraph = timestamp != null
}
