/*
 * Helpers that turn probe data into what the devices screen shows: prediction status labels,
 * temperatures keyed by sensor role, and titles for each sensor role. Prediction text is built on
 * getPredictionState, so a disconnected probe always shows the offline label. Sensor titles come
 * from virtualSensorTitle, which maps the probe's virtual core, surface and ambient choices onto
 * T1–T8 roles through the toSensorRole converters.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbeVirtualSensors
import java.util.EnumMap

private const val _PREDICTION_TEXT_OFFLINE = "Offline"

/**
 * When connected, a missing state counts as COOKING. When disconnected, the result is null even if
 * a state is present, so the connection flag overrides stale data.
 */
fun ProbePredictionState?.getPredictionState(isConnected: Boolean): ProbePredictionState? {
    return if (isConnected) {
        this ?: ProbePredictionState.COOKING
    } else {
        null
    }
}

fun ProbePredictionState?.getPredictionText(isConnected: Boolean): String {
    val state = getPredictionState(isConnected)
    // A null state (disconnected) and any state not listed here both fall through to the offline
    // text.
    return when (state) {
        ProbePredictionState.COOKING -> "Calculating"
        ProbePredictionState.PROBE_INSERTED -> "Inserted"
        ProbePredictionState.PROBE_NOT_INSERTED -> "Not inserted"
        ProbePredictionState.PREDICTING -> "Predicting"
        ProbePredictionState.REMOVAL_PREDICTION_DONE -> "Ready"
        else -> _PREDICTION_TEXT_OFFLINE
    }
}

/**
 * Only INSTANT follows the units argument; every other role is always in Celsius. Index 0 through
 * 7 of the temperature values becomes T1 through T8, and a null temperature set makes all eight
 * entries null.
 */
fun Probe.temperaturesForRolesFromData(
    units: TemperatureUnits,
): EnumMap<SensorRole, Double?> {
    val map = mapOf(
        SensorRole.INSTANT to if (units == TemperatureUnits.FAHRENHEIT) instantReadFahrenheit else instantReadCelsius,
        SensorRole.CORE to coreTemperatureCelsius,
        SensorRole.SURFACE to surfaceTemperatureCelsius,
        SensorRole.AMBIENT to ambientTemperatureCelsius,
        SensorRole.T1 to temperaturesCelsius?.values?.get(0),
        SensorRole.T2 to temperaturesCelsius?.values?.get(1),
        SensorRole.T3 to temperaturesCelsius?.values?.get(2),
        SensorRole.T4 to temperaturesCelsius?.values?.get(3),
        SensorRole.T5 to temperaturesCelsius?.values?.get(4),
        SensorRole.T6 to temperaturesCelsius?.values?.get(5),
        SensorRole.T7 to temperaturesCelsius?.values?.get(6),
        SensorRole.T8 to temperaturesCelsius?.values?.get(7),
    )
    // The source map has all twelve entries, so EnumMap can find the key type; entries iterate in
    // SensorRole declaration order.
    return EnumMap(map)
}

/**
 * Falls back to the enum constant's name, for example "T3", when the role has no virtual title.
 */
fun SensorRole.titleForRole(
    virtualSensors: ProbeVirtualSensors,
    isProbeInserted: Boolean,
    coreTitle: String = "Core",
    surfaceTitle: String = "Surface",
    ambientTitle: String = "Ambient",
) = virtualSensorTitle(virtualSensors, isProbeInserted, coreTitle, surfaceTitle, ambientTitle)
    ?: toString()

/**
 * Returns an empty string for any role outside PHYSICAL_SENSORS.
 */
fun SensorRole.physicalSensorTitle() = if (SensorRole.PHYSICAL_SENSORS.contains(this)) {
    toString()
} else {
    ""
}

/**
 * Returns null when the role is not a fixed or virtual sensor, so the result type is nullable.
 */
fun SensorRole.virtualSensorTitle(
    virtualSensors: ProbeVirtualSensors,
    isProbeInserted: Boolean,
    coreTitle: String = "Core",
    surfaceTitle: String = "Surface",
    ambientTitle: String = "Ambient",
) = when (this) {
    SensorRole.CORE -> coreTitle
    SensorRole.SURFACE -> surfaceTitle
    SensorRole.AMBIENT -> ambientTitle
    else -> when (this) {
        virtualSensors.virtualCoreSensor.toSensorRole() -> coreTitle
        // Surface and ambient can name the same sensor (T5–T7), and this branch would hide the
        // ambient branch. For example, with surface and ambient both T6: inserted gives "Surface",
        // not inserted gives "Ambient".
        virtualSensors.virtualSurfaceSensor.toSensorRole() -> if (isProbeInserted) surfaceTitle else if (this == virtualSensors.virtualAmbientSensor.toSensorRole()) ambientTitle else null
        virtualSensors.virtualAmbientSensor.toSensorRole() -> ambientTitle
        else -> null
    }
}

/**
 * Each virtual choice maps to the SensorRole of the same name; core can be T1–T6, surface T4–T7
 * and ambient T5–T8.
 */
fun ProbeVirtualSensors.VirtualCoreSensor.toSensorRole() = when (this) {
    ProbeVirtualSensors.VirtualCoreSensor.T1 -> SensorRole.T1
    ProbeVirtualSensors.VirtualCoreSensor.T2 -> SensorRole.T2
    ProbeVirtualSensors.VirtualCoreSensor.T3 -> SensorRole.T3
    ProbeVirtualSensors.VirtualCoreSensor.T4 -> SensorRole.T4
    ProbeVirtualSensors.VirtualCoreSensor.T5 -> SensorRole.T5
    ProbeVirtualSensors.VirtualCoreSensor.T6 -> SensorRole.T6
}

fun ProbeVirtualSensors.VirtualSurfaceSensor.toSensorRole() = when (this) {
    ProbeVirtualSensors.VirtualSurfaceSensor.T4 -> SensorRole.T4
    ProbeVirtualSensors.VirtualSurfaceSensor.T5 -> SensorRole.T5
    ProbeVirtualSensors.VirtualSurfaceSensor.T6 -> SensorRole.T6
    ProbeVirtualSensors.VirtualSurfaceSensor.T7 -> SensorRole.T7
}

fun ProbeVirtualSensors.VirtualAmbientSensor.toSensorRole() = when (this) {
    ProbeVirtualSensors.VirtualAmbientSensor.T5 -> SensorRole.T5
    ProbeVirtualSensors.VirtualAmbientSensor.T6 -> SensorRole.T6
    ProbeVirtualSensors.VirtualAmbientSensor.T7 -> SensorRole.T7
    ProbeVirtualSensors.VirtualAmbientSensor.T8 -> SensorRole.T8
}

/**
 * Exposes the private offline text so callers can compare it with getPredictionText output.
 */
val ProbePredictionState.Companion.PREDICTION_TEXT_OFFLINE get() = _PREDICTION_TEXT_OFFLINE
