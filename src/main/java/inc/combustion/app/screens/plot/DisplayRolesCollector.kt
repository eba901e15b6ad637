/*
 * Flow collector that passes each emitted set of sensor roles to the surface's
 * displayRolesGraphed, in emission order.
 */
package inc.combustion.app.screens.plot

import inc.combustion.app.ui.components.SensorRole

import kotlinx.coroutines.flow.FlowCollector

internal class DisplayRolesCollector(private val surface: TemperaturePlotSurface) :
    FlowCollector<Set<SensorRole>> {
    override suspend fun emit(value: Set<SensorRole>) {
        surface.displayRolesGraphed(value)
    }
}
