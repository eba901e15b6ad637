package inc.combustion.app.ui.components

import kotlinx.serialization.Serializable

/**
 * By default every SensorRole is enabled; the getters below split the enabled set into physical
 * and virtual subsets.
 */
@Serializable
data class GraphSensors (val sensorsEnabled: Set<SensorRole> = SensorRole.entries.toSet()) {

    /**
     * Return the subset of all enabled graph sensors that represent physical temperature probe sensors.
     */
    val physicalSensorsGraphed
        get() = SensorRole.PHYSICAL_SENSORS.intersect(sensorsEnabled)

    /**
     * Returns the subset of all enabled graph sensors that represent
     * virtual sensor temperature series.
     */
    val virtualSensorsGraphed
        get() = SensorRole.VIRTUAL_SENSORS.intersect(sensorsEnabled)
}
