/*
 * Picks which content a device card's sensor area shows. getContent weighs overheating, then debug
 * mode, then ordinary display. The ordinary display wraps the caller's channel configurations,
 * units, staleness, tenths, graph and scrubbing flags, plus a column count and label flag from the
 * display mode. Overheat content takes precedence, so a probe that is overheated while in DEBUG
 * mode still shows the overheat view and its alarm flag.
 */
package inc.combustion.app.screens.devices.devicecard

import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.DeviceCardState.ChannelDisplayConfiguration
import inc.combustion.app.screens.devices.DeviceCardState.DisplayMode
import inc.combustion.app.screens.devices.DeviceCardState.SensorDisplayContent
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.framework.service.ProbeVirtualSensors
import java.util.EnumMap

data class SensorDisplayState(
    val temperaturesForRoles: EnumMap<SensorRole, Double?> =
        SensorRole.entries.associateWithTo(EnumMap(SensorRole::class.java)) { null },
    val virtualSensors: ProbeVirtualSensors = ProbeVirtualSensors.DEFAULT
) {
    fun getContent(
        displayConfigurationList: List<ChannelDisplayConfiguration>,
        temperatureUnits: TemperatureUnits,
        dataStale: Boolean,
        showTenths: Boolean,
        displayMode: DisplayMode,
        isOverheated: Boolean,
        isOverheatedAlarming: Boolean,
        debugState: DebugState,
        showingGraph: Boolean,
        scrubbingEnabled: Boolean
    ): SensorDisplayContent {
        // Branches are tried top to bottom, so their order sets precedence: isOverheated true with
        // DEBUG mode gives Overheated, not Debugging.
        return when {
            isOverheated -> {
                SensorDisplayContent.Overheated(isOverheatedAlarming)
            }

            displayMode == DisplayMode.DEBUG -> {
                SensorDisplayContent.Debugging(debugState)
            }

            else -> {
                // Only non-DEBUG modes reach here. The same flag supplies both the column count
                // and the label argument, so any mode other than ADVANCED gets 3 columns and no
                // labels.
                val advanced = displayMode == DisplayMode.ADVANCED
                // Advanced mode shows four cells per row and role labels
                SensorDisplayContent.SensorDisplay(
                    displayConfigurationList,
                    temperatureUnits,
                    dataStale,
                    showTenths,
                    if (advanced) 4 else 3,
                    advanced,
                    showingGraph,
                    scrubbingEnabled
                )
            }
        }
    }
}
