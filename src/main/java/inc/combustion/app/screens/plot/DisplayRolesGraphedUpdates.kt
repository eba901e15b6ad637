/*
 * Makes exactly the given roles' lines visible: every series except index 0 is hidden, then each
 * role's series is shown.
 */
package inc.combustion.app.screens.plot

import com.ixvevio.core.framework.ISuspendable

import inc.combustion.app.ui.components.SensorRole

class DisplayRolesGraphedUpdates(
    private val suspendable: ISuspendable,
    private val roles: Set<SensorRole>,
) :
    Runnable {
    override fun run() {
        val surface = suspendable as TemperaturePlotSurface
        surface.renderableSeries.forEachIndexed { i, series ->
            // only the first (axis scaling) series stays visible
            series.isVisible = i == 0
        }

        roles.forEach {
            // A role with no series on the surface yields null and is skipped.
            surface.getSeries(it)?.isVisible = true
        }
    }
}
