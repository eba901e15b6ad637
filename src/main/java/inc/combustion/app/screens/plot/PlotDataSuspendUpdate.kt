/*
 * A Runnable that, when run, casts the suspendable to TemperaturePlotSurface and then invokes the
 * supplied block.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.core.framework.ISuspendable

class PlotDataSuspendUpdate(
        private val suspendable: ISuspendable,
        private val viewModelBlock: () -> Unit
) : Runnable {
    override fun run() {
        val uwSurface = suspendable as TemperaturePlotSurface
        viewModelBlock()
    }
}
