/*
 * Holds an immutable snapshot of everything a device card shows, and turns it into ready-to-render
 * content through computed properties. Each getter is recomputed on every access, and none of them
 * caches a result. Whenever scrubState.enabled is true, the temperatures, virtual sensor mapping
 * and probe-inserted flag all come from the scrub point rather than the live readings. The getters
 * then build sensor rows, header and photo content, plot state and the scrub overlay from that
 * data. To change what the card shows, produce a new copy of the state rather than altering the
 * derived values.
 */
package inc.combustion.app.screens.devices

import android.net.Uri
import androidx.compose.ui.graphics.Color
import inc.combustion.app.data.DataSource
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.isProbeInserted
import inc.combustion.app.screens.devices.devicecard.DebugState
import inc.combustion.app.screens.devices.devicecard.HeaderState
import inc.combustion.app.screens.devices.devicecard.PhotoState
import inc.combustion.app.screens.devices.devicecard.PlotHeaderSmallState
import inc.combustion.app.screens.devices.devicecard.PlotMeasuredState
import inc.combustion.app.screens.devices.devicecard.PlotOverlayState
import inc.combustion.app.screens.devices.devicecard.PlotState
import inc.combustion.app.screens.devices.devicecard.PredictionState
import inc.combustion.app.screens.devices.devicecard.ScrubState
import inc.combustion.app.screens.devices.devicecard.SensorDisplayState
import inc.combustion.app.screens.plot.ScrubMode
import inc.combustion.app.ui.components.GraphSensors
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.app.ui.theme.CombustionColorScheme
import inc.combustion.framework.service.ProbeVirtualSensors
import java.util.EnumMap

private const val AMBIENT_TITLE_SHORT = "Amb"
private const val SURFACE_TITLE_SHORT = "Sur"

/**
 * Only a SensorDisplay whose graph is showing drops its bottom padding; the Debugging and
 * Overheated variants are always padded.
 */
val DeviceCardState.SensorDisplayContent.hasBottomPadding get() =
    when (this) {
        is DeviceCardState.SensorDisplayContent.SensorDisplay -> !showingGraph
        else -> true
    }

/**
 * By default every SensorRole maps to a null temperature, and debugState takes its units from the
 * temperatureUnits argument, so a bare DeviceCardState() is internally consistent.
 */
data class DeviceCardState @OptIn(ExperimentalStdlibApi::class) constructor(
    val serialNumber: String = "",
    val temperatureUnits: TemperatureUnits = TemperatureUnits.CELSIUS,
    val dataStale: Boolean = false,
    val isInCloudViewMode: Boolean = false,
    val displayMode: DisplayMode = DisplayMode.STANDARD,
    val isProbeInserted: Boolean = false,
    val showGraph: Boolean = false,
    val isOverheated: Boolean = false,
    val isOverheatedAlarming: Boolean = true,
    val showTenths: Boolean = false,
    val graphSensors: GraphSensors = GraphSensors(emptySet()),
    val headerState: HeaderState = HeaderState(
        false,
        false,
        false,
        dataSource = DataSource.Offline,
        predictionState = null
    ),
    val photoState: PhotoState = PhotoState(false),
    val sensorDisplayState: SensorDisplayState = SensorDisplayState(
        EnumMap<SensorRole, Double?>(SensorRole.entries.associateWith { null }),
        ProbeVirtualSensors.DEFAULT
    ),
    val predictionState: PredictionState = PredictionState(
        PredictionState.Type.PredictionBar,
    ),
    val debugState: DebugState = DebugState(temperatureUnits = temperatureUnits),
    val image: Uri? = null,
    val isPhotoMaximized: Boolean = true,
    val cookState: CookState = CookState(),
    val plotMeasuredState: PlotMeasuredState = PlotMeasuredState(),
    val scrubState: ScrubState = ScrubState(ScrubMode.All),
) {

    // toString returns the user-facing label, which shows STANDARD as "Essential"; name and
    // ordinal keep the enum identifiers.
    enum class DisplayMode {
        STANDARD,
        ADVANCED,
        DEBUG;

        override fun toString(): String {
            return when (this) {
                STANDARD -> "Essential"
                ADVANCED -> "Advanced"
                DEBUG -> "Debug"
            }
        }
    }

    data class HeaderContent(
        val temperatureUnits: TemperatureUnits,
        val showTenths: Boolean,
        val displayMode: DisplayMode,
        val menuExpanded: Boolean,
        val photoMenuExpanded: Boolean,
        val lowBattery: Boolean,
        val showGraph: Boolean,
        val logTransferPercent: UInt,
        val image: Uri?,
        val dataSource: DataSource,
        val predictionText: String
    )

    data class PhotoContent(
        val image: Uri?,
        val isContextMenuExpanded: Boolean
    )

    data class ChannelDisplayConfiguration(
        val role: SensorRole,
        val isEnabled: Boolean,
        val isGraphed: Boolean,
        val temperature: Double?,
        val title: String = role.toString(),
        val displayRole: SensorRole.DisplayRole? = null,
        val shouldConvertTemperature: Boolean = true,
        val virtualTitle: String? = null,
    ) {
        /**
         * Every role except INSTANT can be put on the graph.
         */
        val supportGraphed: Boolean
            get() = (role != SensorRole.INSTANT)

        /**
         * Colors are chosen in order of precedence: an explicit displayRole always wins, then a
         * disabled channel gets DISABLED colors, then a graphed channel gets its role's own
         * colors, and anything else gets the ENABLED colors.
         */
        fun colors(cs: CombustionColorScheme): SensorRole.Colors {
            displayRole?.colors(cs)?.let {
                return it
            }

            return when {
                !isEnabled -> {
                    SensorRole.DisplayRole.DISABLED.colors(cs)
                }
                isGraphed -> role.colors(cs)
                else -> SensorRole.DisplayRole.ENABLED.colors(cs)
            }
        }

        /**
         * Unlike colors, this ignores isEnabled and isGraphed and returns the container color of
         * displayRole, or of role when displayRole is null.
         */
        fun enabledColor(cs: CombustionColorScheme): Color {

            val colors = displayRole?.colors(cs) ?: role.colors(cs)
            return colors.container
        }
    }

    // These are the three alternative forms the sensor area can take;
    // sensorDisplayState.getContent decides which one is produced.
    sealed class SensorDisplayContent {
        data class Debugging(val debugState: DebugState) : SensorDisplayContent()

        data class Overheated(val isAlarmActive: Boolean) : SensorDisplayContent()

        data class SensorDisplay(
            val displayConfigurationList: List<ChannelDisplayConfiguration>,
            val temperatureUnits: TemperatureUnits,
            val dataStale: Boolean,
            val showTenths: Boolean,
            val columns: Int,
            val isPhysicalSensors: Boolean,
            val showingGraph: Boolean,
            val scrubbingEnabled: Boolean,
        ) : SensorDisplayContent()
    }

    // Suppresses the graph for debugging content even when showGraph is true; reading it builds
    // the full sensorDisplayContent.
    val showGraphForSensorContent: Boolean
        get() {
            return showGraph && sensorDisplayContent !is SensorDisplayContent.Debugging
        }

    // STANDARD graphs the virtual-sensor selection, ADVANCED the physical-sensor selection, and
    // DEBUG graphs nothing.
    private val sensorsGraphed: Set<SensorRole>
        get() {
            return when (displayMode) {
                DisplayMode.STANDARD -> graphSensors.virtualSensorsGraphed
                DisplayMode.ADVANCED -> graphSensors.physicalSensorsGraphed
                DisplayMode.DEBUG -> setOf()
            }
        }

    private val displayConfiguration: List<ChannelDisplayConfiguration>
        get() {
            // While scrubbing, rows show the recorded values at the scrub point instead of the
            // live readings.
            val temperatures: Map<SensorRole, Double?> = if (scrubState.enabled) {
                scrubState.scrubDataPoint
            } else {
                sensorDisplayState.temperaturesForRoles
            }

            val virtualSensors: ProbeVirtualSensors = if (scrubState.enabled) {
                scrubState.virtualSensors
            } else {
                sensorDisplayState.virtualSensors
            }

            // A live instant read takes the place of the first listed sensor
            val showInstantRead: Boolean =
                !scrubState.enabled && (sensorDisplayState.temperaturesForRoles[SensorRole.INSTANT] != null)

            // While scrubbing, insertion is read from the prediction state recorded at the scrub
            // point, so SURFACE can be disabled for a past moment even if the probe is inserted
            // now.
            val probeInserted: Boolean =
                when {
                    scrubState.enabled -> {
                        scrubState.predictionState.isProbeInserted()
                    }

                    else -> {
                        isProbeInserted
                    }
                }

            // For example, STANDARD with a live instant read gives [INSTANT, SURFACE, AMBIENT],
            // and without one gives [CORE, SURFACE, AMBIENT].
            return when (displayMode) {
                DisplayMode.STANDARD -> listOf(
                    if (showInstantRead) SensorRole.INSTANT else SensorRole.CORE,
                    SensorRole.SURFACE,
                    SensorRole.AMBIENT
                )
                DisplayMode.ADVANCED -> {
                    // The order comes from SensorRole's natural (enum declaration) order.
                    val physicalSensors = SensorRole.PHYSICAL_SENSORS.toList().sorted()
                    if (showInstantRead) {
                        // INSTANT replaces the first sorted physical sensor, so the row count
                        // stays the same as without an instant read.
                        listOf(SensorRole.INSTANT) + physicalSensors.subList(1, physicalSensors.size)
                    } else {
                        physicalSensors
                    }
                }
                DisplayMode.DEBUG -> listOf()
            }.map { role ->
                val isEnabled: Boolean =
                    when (role) {
                        SensorRole.SURFACE -> probeInserted
                        else -> true
                    }

                // INSTANT always gets isEnabled false but keeps its temperature. For example, in
                // STANDARD with an instant read of 72.0 and no probe inserted, INSTANT is disabled
                // with 72.0, SURFACE is disabled with null, and AMBIENT is enabled with its
                // reading. title keeps its default of role.toString().
                ChannelDisplayConfiguration(
                    role = role,
                    isEnabled = isEnabled && role != SensorRole.INSTANT,
                    isGraphed = sensorsGraphed.contains(role),
                    temperature = if (isEnabled) temperatures[role] else null,
                    shouldConvertTemperature = role.shouldConvertTemperature(scrubState.enabled),
                    virtualTitle = role.virtualSensorTitle(
                        virtualSensors = virtualSensors,
                        isProbeInserted = probeInserted,
                        surfaceTitle = "Sur",
                        ambientTitle = "Amb",
                    )
                )
            }
        }

    // The image goes to the header only when the photo is not maximized, and photoContent gets it
    // only when it is, so it appears in exactly one of the two.
    val headerContent: HeaderContent
        get() {
            return headerState.getContent(
                temperatureUnits = this.temperatureUnits,
                showTenths = showTenths,
                displayMode = displayMode,
                image = if (isPhotoMaximized) null else image,
                showGraph = showGraph
            )
        }

    val photoContent: PhotoContent
        get() {
            return photoState.getContent(image = if (isPhotoMaximized) image else null)
        }

    // Each access rebuilds displayConfiguration and hands the result, along with the display
    // flags, to sensorDisplayState.getContent.
    val sensorDisplayContent: SensorDisplayContent
        get() {
            return sensorDisplayState.getContent(
                displayConfigurationList = displayConfiguration,
                temperatureUnits = temperatureUnits,
                dataStale = dataStale,
                showTenths = this.showTenths,
                displayMode = displayMode,
                isOverheated = isOverheated,
                isOverheatedAlarming = isOverheatedAlarming,
                debugState = debugState,
                showingGraph = showGraph,
                scrubbingEnabled = scrubState.enabled
            )
        }

    // Returns null unless scrubbing is on and both scrubX and plotYAxisLength are known. Sensor y
    // values and the scrub line are shifted down by yAxisYOffset; for example, an offset of 12, a
    // y of 40 and a length of 200 give an overlay y of 52 and a line from 12 to 212. A sensor with
    // a null y keeps a null y.
    val plotOverlayState: PlotOverlayState?
        get() {
            val scrubX = scrubState.scrubX
            val plotYAxisLength = scrubState.plotYAxisLength

            return if (scrubState.enabled && scrubX != null && plotYAxisLength != null) {
                val yAxisYOffset = plotMeasuredState.yAxisYOffset

                // Overlays are ordered by the render index map, with AMBIENT first and T1 last. A
                // role missing from the map has a null key, and sortedBy places null keys first.
                val sensorOverlays = scrubState.scrubbedSensors.map { scrubbedSensor ->
                    PlotOverlayState.PlotOverlaySensor(
                        scrubbedSensor.sensor,
                        scrubbedSensor.y?.let { it + yAxisYOffset }
                    )
                }.sortedBy { sensorsSortedForRenderIndexMap[it.sensor] }

                PlotOverlayState(
                    scrubbedSensors = sensorOverlays,
                    scrubX = scrubX,
                    scrubLineStart = yAxisYOffset,
                    scrubLineEnd = yAxisYOffset + plotYAxisLength
                )
            } else {
                null
            }
        }

    // Uses the same mode-dependent graphed set as the sensor rows, so the plot and the row
    // highlights agree.
    val plotState: PlotState
        get() {
            return PlotState(
                serialNumber = serialNumber,
                sensorsGraphed = sensorsGraphed,
                temperatureUnits = temperatureUnits,
                scrubMode = scrubState.scrubMode
            )
        }

    // While scrubbing, the header is fully opaque, a missing date becomes an empty string and a
    // missing x becomes 0f; otherwise all PlotHeaderSmallState defaults are used.
    val plotHeaderState: PlotHeaderSmallState
        get() {
            return if (scrubState.enabled) {
                PlotHeaderSmallState(
                    alpha = 1f,
                    predictionText = scrubState.predictionText("Data Missing"),
                    scrubDateString = scrubState.scrubDateString ?: "",
                    scrubX = scrubState.scrubX ?: 0f,
                )
            } else {
                PlotHeaderSmallState()
            }
        }

    companion object {
        /**
         * Maps each role to its position in the list, so AMBIENT gets 0 and T1 gets 10; INSTANT
         * has no entry.
         */
        private val sensorsSortedForRenderIndexMap: Map<SensorRole, Int> =
            listOf(
                SensorRole.AMBIENT,
                SensorRole.SURFACE,
                SensorRole.CORE,
                SensorRole.T8,
                SensorRole.T7,
                SensorRole.T6,
                SensorRole.T5,
                SensorRole.T4,
                SensorRole.T3,
                SensorRole.T2,
                SensorRole.T1
            ).withIndex().associate {
                it.value to it.index
            }
    }
}
