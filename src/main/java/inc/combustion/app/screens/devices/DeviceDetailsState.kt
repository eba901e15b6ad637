package inc.combustion.app.screens.devices

import inc.combustion.app.isProbeInserted
import inc.combustion.app.toPhysicalSensor
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.screens.devices.devicecard.PlotMeasuredState
import inc.combustion.app.screens.devices.devicecard.PlotOverlayState
import inc.combustion.app.screens.devices.devicecard.PlotState
import inc.combustion.app.screens.devices.devicecard.ScrubState
import inc.combustion.app.screens.plot.ScrubMode
import inc.combustion.app.ui.components.GraphSensors
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbeVirtualSensors
import java.util.EnumMap

/**
 * These are private to this file, so they do not clash with the same names in DeviceCardState.
 */
private const val AMBIENT_TITLE_SHORT = "Amb"
private const val SURFACE_TITLE_SHORT = "Sur"

data class DeviceDetailsState(
    val serialNumber: String = "",
    val name: String = "",

    val temperatureUnits: TemperatureUnits = TemperatureUnits.CELSIUS,
    val predictionText: String = ProbePredictionState.PREDICTION_TEXT_OFFLINE,
    val graphSensors: GraphSensors = GraphSensors(emptySet()),
    val dataStale: Boolean = false,
    val showTenths: Boolean = false,
    val isProbeInserted: Boolean = false,
    val temperaturesForRoles: EnumMap<SensorRole, Double?> = EnumMap(SensorRole.entries.associateWith { null }),
    val virtualSensors: ProbeVirtualSensors = ProbeVirtualSensors.DEFAULT,
    val displayOverflowMenu: Boolean = false,
    val logTransferPercent: UInt = 0u,

    val cookState: CookState = CookState(),
    val plotMeasuredState: PlotMeasuredState = PlotMeasuredState(),
    val scrubState: ScrubState = ScrubState(ScrubMode.Single(SensorRole.CORE)),

    val sensorFocusMenuState: SensorFocusMenuState = SensorFocusMenuState()
) {
    data class SensorFocusMenuState(
        val showMenu: Boolean = false,
        val selectSensorList: DisplaySensorFocusMenuState.SelectSensorList? = null
    )

    data class DisplaySensorFocusMenuState(
        val showMenu: Boolean,
        // which of two lists are we displaying, virtual or physical
        val selectSensorList: SelectSensorList,
        val selectedSensor: SensorRole
    ) {
        enum class SelectSensorList {
            ESSENTIAL,
            ADVANCED
        }
        /**
         * The segmented button index equals the enum ordinal: ESSENTIAL is 0 and ADVANCED is 1.
         * sensorListForListIndex reverses this.
         */
        val segmentedButtonSelectedIndex: Int = selectSensorList.ordinal
        val isEssentialSelected: Boolean
            get() = (selectSensorList == SelectSensorList.ESSENTIAL)

        companion object {
            // An index outside 0..1 throws IndexOutOfBoundsException.
            fun sensorListForListIndex(idx: Int): SelectSensorList {
                return SelectSensorList.entries[idx]
            }

            fun getSensorList(selectSensorList: SelectSensorList): List<SensorRole> {
                return if (selectSensorList == SelectSensorList.ESSENTIAL) {
                    listOf(SensorRole.CORE, SensorRole.SURFACE, SensorRole.AMBIENT)
                } else {
                    // Physical sensors are listed in enum declaration order.
                    SensorRole.PHYSICAL_SENSORS.toList().sorted()
                }
            }

            // Virtual roles belong to the ESSENTIAL list and everything else to ADVANCED.
            fun selectedSensorListForSensor(sensorRole: SensorRole): SelectSensorList {
                return if (SensorRole.VIRTUAL_SENSORS.contains(sensorRole)) {
                    SelectSensorList.ESSENTIAL
                } else {
                    SelectSensorList.ADVANCED
                }
            }
        }

    }

    // Every getter that reads this must run only while the scrub mode is ScrubMode.Single. Any
    // other mode makes the cast throw ClassCastException.
    private val scrubSensor: SensorRole
        get() = (scrubState.scrubMode as ScrubMode.Single).sensor
    // Maps a virtual role to the physical sensor it currently stands for, using the live
    // virtualSensors. Any virtual role other than CORE or SURFACE is treated as ambient. Physical
    // roles pass through unchanged.
    private val scrubSensorAsPhysicalSensor: SensorRole
        get() {
            val scrubSensor = scrubSensor
            return if (scrubSensor.isVirtual()) {
                when (scrubSensor) {
                    SensorRole.CORE -> virtualSensors.virtualCoreSensor.toPhysicalSensor()
                    SensorRole.SURFACE -> virtualSensors.virtualSurfaceSensor.toPhysicalSensor()
                    else -> virtualSensors.virtualAmbientSensor.toPhysicalSensor()
                }
            } else {
                scrubSensor
            }
        }

    // This uses the live insertion flag even while scrubbing, so SURFACE is ungraphed whenever the
    // probe is out.
    private val sensorsGraphed: Set<SensorRole>
        get() {
            // Remove SURFACE sensor from graph if probe is not inserted
            return if (isProbeInserted) graphSensors.physicalSensorsGraphed else graphSensors.physicalSensorsGraphed - SensorRole.SURFACE
        }

    // Graph options are hidden, not removed, while scrubbing.
    val graphOptionsAlpha: Float
        get() = if (scrubState.enabled) 0f else 1f

    val displayConfiguration: List<DeviceCardState.ChannelDisplayConfiguration>
        get() {
            val sensorsGraphed = sensorsGraphed
            // While scrubbing, the temperatures, virtual sensor mapping and insertion state all
            // come from the scrubbed point, not from live data. This keeps the header consistent
            // with the scrub position.
            val tempData = if (scrubState.enabled) scrubState.scrubDataPoint else temperaturesForRoles
            val virtual = if (scrubState.enabled) scrubState.virtualSensors else virtualSensors
            val isPortInserted =
                if (scrubState.enabled) scrubState.predictionState.isProbeInserted() else isProbeInserted
            // There is one channel per physical sensor, in enum order. This matches the ADVANCED
            // menu list.
            val channels = SensorRole.PHYSICAL_SENSORS.sorted().map { sensorRole ->
                DeviceCardState.ChannelDisplayConfiguration(
                    sensorRole,
                    // the surface sensor is only available while the probe is inserted
                    sensorRole != SensorRole.SURFACE || isPortInserted,
                    sensorsGraphed.contains(sensorRole),
                    tempData[sensorRole],
                    sensorRole.physicalSensorTitle(),
                    shouldConvertTemperature = sensorRole.shouldConvertTemperature(scrubState.enabled),
                    virtualTitle = sensorRole.virtualSensorTitle(
                        virtual,
                        isPortInserted,
                        surfaceTitle = "Sur",
                        ambientTitle = "Amb"
                    )
                )
            }

            return channels
        }

    val plotOverlayState: PlotOverlayState?
        get() {
            val scrubX = scrubState.scrubX
            val scrubberHeight = scrubState.plotYAxisLength

            // No overlay is drawn unless scrubbing is on and both the x position and the axis
            // length are known.
            if (!scrubState.enabled || scrubX == null || scrubberHeight == null) return null

            // only the first scrubbed sensor is overlaid
            val plotOverlays = setOf(scrubState.scrubbedSensors.first()).map { scrubbedSensor ->
                PlotOverlayState.PlotOverlaySensor(
                    sensor = this.scrubSensorAsPhysicalSensor,
                    y = scrubbedSensor.y?.plus(plotMeasuredState.yAxisYOffset)
                )
            }

            return PlotOverlayState(
                scrubbedSensors = plotOverlays,
                scrubX = scrubX,
                scrubLineStart = 0f,
                scrubLineEnd = plotMeasuredState.yAxisYOffset + scrubberHeight
            )
        }

    val sensorHeaderState: SensorHeaderState
        get() {
            val displayConfiguration = displayConfiguration
            return SensorHeaderState(
                channelDisplayConfigList = displayConfiguration,
                dataStale = dataStale,
                temperatureUnits = temperatureUnits,
                showTenths = showTenths,
                scrubbingEnabled = scrubState.enabled,
                scrubbingSensors = scrubState.scrubbedSensors.firstOrNull()?.sessionPhysicalSensors ?: emptySet()
            )
        }

    val scrubSensorState: ScrubSensorState
        get() {
            val scrubDateString = scrubState.scrubDateString
            val scrubX = scrubState.scrubX
            val scrubSensor = scrubSensor
            val tempDataAtSensor = temperaturesForRoles[scrubSensor]
            val scrubTemp = scrubState.scrubDataPoint[scrubSensor]

            // Scrubbing is enabled and we have an x-coordinate and date string
            return if (scrubState.enabled && scrubX != null && scrubDateString != null) {
                // The scrubbed value is shown, but the title is built from the live virtual
                // mapping and insertion state.
                ScrubSensorState.ScrubSensorEnabledState(
                    channelDisplayConfig = DeviceCardState.ChannelDisplayConfiguration(
                        scrubSensor,
                        true,
                        true,
                        scrubTemp,
                        scrubSensor.titleForRole(
                            virtualSensors,
                            isProbeInserted,
                            surfaceTitle = "Sur",
                            ambientTitle = "Amb"
                        ),
                        shouldConvertTemperature = scrubSensor.shouldConvertTemperature(true)
                    ),
                    showTenths = showTenths,
                    temperatureUnits = temperatureUnits,
                    scrubX = scrubX,
                    scrubDateString = scrubDateString
                )

                // Scrubbing not enabled
            } else {
                ScrubSensorState.ScrubSensorDisabledState(
                    channelDisplayConfig = DeviceCardState.ChannelDisplayConfiguration(
                        scrubSensor,
                        true,
                        true,
                        // no surface temperature while the probe is not inserted
                        if (scrubSensor == SensorRole.SURFACE && !isProbeInserted) null else tempDataAtSensor,
                        scrubSensor.toString(),
                        shouldConvertTemperature = scrubSensor.shouldConvertTemperature(false)
                    ),
                    showTenths = showTenths,
                    temperatureUnits = temperatureUnits
                )
            }
        }

    val plotState: PlotState
        get() = PlotState(
            serialNumber = serialNumber,
            sensorsGraphed = sensorsGraphed,
            temperatureUnits = temperatureUnits,
            scrubMode = scrubState.scrubMode
        )

    // A list the user explicitly picked wins. When none is set, the menu opens on the list
    // containing the current scrub sensor.
    val displaySensorFocusMenuState: DisplaySensorFocusMenuState
        get() {
            val scrubSensor = scrubSensor
            return DisplaySensorFocusMenuState(
                showMenu = sensorFocusMenuState.showMenu,
                selectSensorList = sensorFocusMenuState.selectSensorList
                    ?: DisplaySensorFocusMenuState.Companion.selectedSensorListForSensor(
                        scrubSensor
                    ),
                selectedSensor = scrubSensor
            )
        }

    interface ScrubSensorState {
        val channelDisplayConfig: DeviceCardState.ChannelDisplayConfiguration
        val showTenths: Boolean
        val temperatureUnits: TemperatureUnits

        /**
         * Data transfer object containing the state of a single sensor when scrubbing is set to single mode
         * and scrubbing (drag gesture) is not active
         *
         * @param channelDisplayConfig The display configuration for this sensor
         * @param showTenths Should tenths of a degree be shown
         * @param temperatureUnits The preferred units (C or F)
         * @property shouldOverrideTextColor Should override the text color, set when there is no temperature
         */
        data class ScrubSensorDisabledState(
            override val channelDisplayConfig: DeviceCardState.ChannelDisplayConfiguration,
            override val showTenths: Boolean,
            override val temperatureUnits: TemperatureUnits
        ) : ScrubSensorState {
            /**
             * A missing temperature switches the text to the override color.
             */
            val shouldOverrideTextColor = channelDisplayConfig.temperature == null
        }

        /**
         * Data transfer object containing the state of a single sensor when scrubbing is set to single mode
         * and scrubbing (drag gesture) is active
         *
         * @param channelDisplayConfig The display configuration for this sensor
         * @param showTenths Should tenths of a degree be shown
         * @param temperatureUnits The preferred units (C or F)
         * @param scrubX The x-coordinate of the scrubber
         * @param scrubDateString The date string for the scrubbed location
         */
        data class ScrubSensorEnabledState(
            override val channelDisplayConfig: DeviceCardState.ChannelDisplayConfiguration,
            override val showTenths: Boolean,
            override val temperatureUnits: TemperatureUnits,
            val scrubX: Float,
            val scrubDateString: String
        ) : ScrubSensorState {
            val missingData = channelDisplayConfig.temperature == null
            /**
             * A missing value at the scrubbed point hides the temperature text.
             */
            val temperatureAlpha = if (missingData) 0f else 1f
        }
    }

    /**
     * Data transfer class containing information about the state of the header display
     *
     * @param channelDisplayConfigList The display configuration for each sensor channel
     * @param dataStale Is the logged data stale
     * @param temperatureUnits The preferred units (C or F)
     * @param showTenths Should tenths of a degree be shown
     * @param scrubbingEnabled Is scrubbing currently active
     * @param scrubbingSensors The physical sensors of the scrubbed session
     */
    data class SensorHeaderState(
        val channelDisplayConfigList: List<DeviceCardState.ChannelDisplayConfiguration>,
        val dataStale: Boolean,
        val temperatureUnits: TemperatureUnits,
        val showTenths: Boolean,
        val scrubbingEnabled: Boolean,
        val scrubbingSensors: Set<SensorRole>
    ) {
        /**
         * Both values equal the channel count: one column per physical sensor.
         */
        val columns = channelDisplayConfigList.size
        val itemCount = channelDisplayConfigList.size

        fun isScrubbingSensor(sensor: SensorRole) = scrubbingSensors.contains(sensor)
    }

}
