/*
 * A Runnable that, when run, opens the surface's annotations block and passes the stored date and
 * temperature to predictionMarkBlock.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.core.framework.ISuspendable

import java.util.Date

class PredictionMarkSuspendUpdate(
        private val suspendable: ISuspendable,
        private val predictionMarkDate: Date?,
        private val predictionMarkTemperature: Double?
) : Runnable {
    override fun run() {
        // The suspendable must be a TemperaturePlotSurface, or this cast throws a
        // ClassCastException.
        val uwSurface = suspendable as TemperaturePlotSurface
        (uwSurface as IxveVioSurface).annotations {
            predictionMarkBlock(
                    predictionMarkDate,
                    predictionMarkTemperature,
                    uwSurface
            )
        }
    }
}
