/*
 * Converts probe sensor and prediction enums into small integer codes, one extension getter per
 * enum with no shared state. No when has an else, so adding an enum constant stops compilation
 * until a code is assigned here.
 */
package inc.combustion.app.cloud.logdata

import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbePredictionType
import inc.combustion.framework.service.ProbeVirtualSensors

/**
 * Core sensors T1 through T6 map to 0 through 5, so the index is the sensor number minus one; T4
 * gives 3.
 */
val ProbeVirtualSensors.VirtualCoreSensor.asSensorIndex: Int
    get() {
        return when (this) {
            ProbeVirtualSensors.VirtualCoreSensor.T1 -> 0
            ProbeVirtualSensors.VirtualCoreSensor.T2 -> 1
            ProbeVirtualSensors.VirtualCoreSensor.T3 -> 2
            ProbeVirtualSensors.VirtualCoreSensor.T4 -> 3
            ProbeVirtualSensors.VirtualCoreSensor.T5 -> 4
            ProbeVirtualSensors.VirtualCoreSensor.T6 -> 5
        }
    }

/**
 * Surface sensors start at T4, so the index is the sensor number minus four: T4 gives 0 and T7
 * gives 3.
 */
val ProbeVirtualSensors.VirtualSurfaceSensor.asSensorIndex: Int
    get() {
        return when (this) {
            ProbeVirtualSensors.VirtualSurfaceSensor.T4 -> 0
            ProbeVirtualSensors.VirtualSurfaceSensor.T5 -> 1
            ProbeVirtualSensors.VirtualSurfaceSensor.T6 -> 2
            ProbeVirtualSensors.VirtualSurfaceSensor.T7 -> 3
        }
    }

/**
 * Ambient sensors start at T5, so T5 gives 0 and T8 gives 3; the same T5 gives 1 as a surface
 * sensor and 4 as a core sensor.
 */
val ProbeVirtualSensors.VirtualAmbientSensor.asSensorIndex: Int
    get() {
        return when (this) {
            ProbeVirtualSensors.VirtualAmbientSensor.T5 -> 0
            ProbeVirtualSensors.VirtualAmbientSensor.T6 -> 1
            ProbeVirtualSensors.VirtualAmbientSensor.T7 -> 2
            ProbeVirtualSensors.VirtualAmbientSensor.T8 -> 3
        }
    }

/**
 * Codes run 0 to 15 in declaration order, with UNKNOWN last at 15 rather than 0.
 */
val ProbePredictionState.asInt: Int
    get() = when (this) {
        ProbePredictionState.PROBE_NOT_INSERTED -> 0
        ProbePredictionState.PROBE_INSERTED -> 1
        ProbePredictionState.COOKING -> 2
        ProbePredictionState.PREDICTING -> 3
        ProbePredictionState.REMOVAL_PREDICTION_DONE -> 4
        ProbePredictionState.RESERVED_STATE_5 -> 5
        ProbePredictionState.RESERVED_STATE_6 -> 6
        ProbePredictionState.RESERVED_STATE_7 -> 7
        ProbePredictionState.RESERVED_STATE_8 -> 8
        ProbePredictionState.RESERVED_STATE_9 -> 9
        ProbePredictionState.RESERVED_STATE_10 -> 10
        ProbePredictionState.RESERVED_STATE_11 -> 11
        ProbePredictionState.RESERVED_STATE_12 -> 12
        ProbePredictionState.RESERVED_STATE_13 -> 13
        ProbePredictionState.RESERVED_STATE_14 -> 14
        ProbePredictionState.UNKNOWN -> 15
    }

val ProbePredictionMode.asInt: Int
    get() = when (this) {
        ProbePredictionMode.NONE -> 0
        ProbePredictionMode.TIME_TO_REMOVAL -> 1
        ProbePredictionMode.REMOVAL_AND_RESTING -> 2
        ProbePredictionMode.RESERVED -> 3
    }

/**
 * Same 0 to 3 range as the mode codes, with NONE at 0 and RESERVED at 3.
 */
val ProbePredictionType.asInt: Int
    get() = when (this) {
        ProbePredictionType.NONE -> 0
        ProbePredictionType.REMOVAL -> 1
        ProbePredictionType.RESTING -> 2
        ProbePredictionType.RESERVED -> 3
    }
