/*
 * Turns a probe's current state into a flat, serializable request body for posting probe status to
 * a cloud service. fromProbeData reads ProbeData and its probeState, turns enums into ordinals or
 * fixed integer codes, turns temperatures into floats and turns the sample timestamp into an ISO
 * offset string. It returns null as soon as any required reading is absent. The nested
 * FoodSafeData and FoodSafeStatus types keep their conversion extensions in companion objects,
 * which fromProbeData brings into scope with with(...). kotlinx.serialization then writes each
 * property under its SerialName key, or under the property name where none is given.
 */
package inc.combustion.app.cloud.logdata

import inc.combustion.app.data.ProbeData
import inc.combustion.app.cloud.asBitmask

import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.TimeZone

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys come from SerialName, and properties without one (uid, mac, sku, t1 to t8, id, color)
 * use their own names. t1 to t8 are the first eight entries of temperaturesCelsius in index order.
 * The virtual_*_sensor fields hold sensor indexes, while virtual_core, virtual_surface and
 * virtual_ambient hold the matching Celsius temperatures. hardwareRevision and firmwareVersion may
 * be sent as null, but most other fields are non-null, and fromProbeData returns null instead of
 * building a request without them.
 */
@Serializable
data class CloudPostProbeStatusRequest(
    val uid: String,
    @SerialName("device_serial_number") val serialNumber: String,
    @SerialName("device_type") val deviceType: Int,
    @SerialName("hardware_revision") val hardwareRevision: String?,
    @SerialName("firmware_version") val firmwareVersion: String?,
    val mac: String? = null, // not populated by fromProbeData
    val sku: String? = null, // not populated by fromProbeData
    @SerialName("manufacturing_lot") val manufacturingLot: String? = null, // not populated by fromProbeData
    @SerialName("device_session_id") val sessionId: String,
    @SerialName("sample_period") val samplePeriod: Int,
    @SerialName("sampled_at") val sampledAt: String, //DateTimeFormatter.ISO_OFFSET_DATE_TIME
    val t1: Float,
    val t2: Float,
    val t3: Float,
    val t4: Float,
    val t5: Float,
    val t6: Float,
    val t7: Float,
    val t8: Float,
    @SerialName("min_sequence_number") val minSequenceNumber: Int,
    @SerialName("max_sequence_number") val maxSequenceNumber: Int,
    val id: Int,
    val color: Int,
    @SerialName("battery_status") val batteryStatus: Int,
    @SerialName("virtual_core_sensor") val virtualCoreSensor: Int,
    @SerialName("virtual_surface_sensor") val virtualSurfaceSensor: Int,
    @SerialName("virtual_ambient_sensor") val virtualAmbientSensor: Int,
    @SerialName("virtual_core") val virtualCore: Float,
    @SerialName("virtual_surface") val virtualSurface: Float,
    @SerialName("virtual_ambient") val virtualAmbient: Float,
    @SerialName("prediction_state") val predictionState: Int,
    @SerialName("prediction_mode") val predictionMode: Int,
    @SerialName("prediction_type") val predictionType: Int,
    @SerialName("prediction_set_point") val predictionSetPoint: Float,
    @SerialName("heat_start_temperature") val heatStartTemperature: Float,
    @SerialName("prediction_value_seconds") val predictionValueSeconds: Int,
    @SerialName("estimated_core_temperature") val estimatedCoreTemperature: Float,
    @SerialName("food_safe_data") val foodSafeData: FoodSafeData,
    @SerialName("food_safe_status") val foodSafeStatus: FoodSafeStatus,
    @SerialName("overheating_sensors") val overheatingSensors: Int
) {
    // Cloud form of the food safety setup. mode and serving are enum ordinals, so reordering those
    // enums changes the numbers sent.
    @Serializable
    data class FoodSafeData(
        val mode: Int,
        val serving: Int,
        @SerialName("product_type") val productType: Int,
        @SerialName("selected_threshold_ref_temp") val selectedThresholdRefTemp: Float,
        @SerialName("z_value") val zValue: Float,
        @SerialName("reference_temperature") val referenceTemperature: Float,
        @SerialName("d_value_at_rt") val dValueAtRt: Float,
        @SerialName("target_log_reduction") val targetLogReduction: Float
    ) {
        /**
         * These extensions are members of the companion object, so callers only see them inside
         * with(FoodSafeData), as fromProbeData does.
         */
        companion object {
            /**
             * An Integrated setup copies its five completion criteria as floats. A Simplified
             * setup has no criteria here, so those five fields go out as 0f.
             */
            val inc.combustion.framework.service.FoodSafeData.toCloud: FoodSafeData
                get() {
                    // This when has no else branch, so it compiles only while these two subtypes
                    // cover every case. A new subtype needs its own branch here.
                    return when(this) {
                        is inc.combustion.framework.service.FoodSafeData.Integrated -> FoodSafeData(
                            mode.ordinal,
                            serving.ordinal,
                            product.getAsInt(),
                            completionCriteria.selectedThresholdReferenceTemperature.toFloat(),
                            completionCriteria.zValue.toFloat(),
                            completionCriteria.referenceTemperature.toFloat(),
                            completionCriteria.dValueAtRt.toFloat(),
                            completionCriteria.targetLogReduction.toFloat()
                        )
                        is inc.combustion.framework.service.FoodSafeData.Simplified -> FoodSafeData(
                            mode.ordinal,
                            serving.ordinal,
                            product.getAsInt(),
                            0f,
                            0f,
                            0f,
                            0f,
                            0f
                        )
                    }
                }

            // Cloud product codes for simplified food safe products
            private fun inc.combustion.framework.service.FoodSafeData.Simplified.Product.getAsInt(): Int {
                // Fixed codes rather than ordinals keep each product's number stable if the enum
                // is reordered. The Simplified codes run without gaps from Default at 0 to
                // Casseroles at 12.
                return when(this) {
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.Default -> 0
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.AnyPoultry -> 1
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.BeefCuts -> 2
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.PorkCuts -> 3
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.VealCuts -> 4
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.LambCuts -> 5
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.GroundMeats -> 6
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.HamFreshOrSmoked -> 7
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.HamCookedAndReheated -> 8
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.Eggs -> 9
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.FishAndShellfish -> 10
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.Leftovers -> 11
                    inc.combustion.framework.service.FoodSafeData.Simplified.Product.Casseroles -> 12
                }
            }

            /**
             * The Integrated codes have gaps: 3 and 5 through 12 are never produced, and Custom is
             * 1023. Both tables fill the same product_type field, so a number such as 1 means
             * AnyPoultry for Simplified and Meats for Integrated. The code alone does not identify
             * the product without knowing which variant sent it.
             */
            private fun inc.combustion.framework.service.FoodSafeData.Integrated.Product.getAsInt(): Int {
                return when(this) {
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.Poultry -> 0
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.Meats -> 1
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.MeatsGround -> 2
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.PoultryGround -> 4
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.Seafood -> 13
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.SeafoodGround -> 14
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.DairyMilkLessThan10PercentFat -> 15
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.Other -> 16
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.SeafoodStuffed -> 17
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.Eggs -> 18
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.EggsYolk -> 19
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.EggsWhite -> 20
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.DairyCreamsGreaterThan10PercentFat -> 21
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.DairyOther -> 22
                    inc.combustion.framework.service.FoodSafeData.Integrated.Product.Custom -> 1023
                }
            }
        }
    }

    // Cloud form of the food safety progress. logReduction stays a Double, unlike the Float
    // temperature fields elsewhere in the request.
    @Serializable
    data class FoodSafeStatus(
        val state: Int,
        @SerialName("log_reduction") val logReduction: Double,
        @SerialName("seconds_above_threshold") val secondsAboveThreshold: Int,
        @SerialName("sequence_number") val sequenceNumber: Int
    ) {
        /**
         * As with FoodSafeData, this extension is only visible where the companion is the
         * receiver, as in fromProbeData's with(FoodSafeStatus).
         */
        companion object {
            val inc.combustion.framework.service.FoodSafeStatus.toCloud: FoodSafeStatus
                get() {
                    // state is sent as its ordinal, so it depends on declaration order.
                    // secondsAboveThreshold and sequenceNumber are converted with toInt.
                    return FoodSafeStatus(
                        state.ordinal,
                        logReduction,
                        secondsAboveThreshold.toInt(),
                        sequenceNumber.toInt()
                    )
                }
        }
    }

    companion object {
        /**
         * Builds a request only when every required reading is present. It returns null when
         * temperaturesCelsius, productType, sessionInfo or its sessionID or samplePeriod, either
         * sequence bound, any virtual temperature, any prediction field, set point, heat start,
         * estimated core, foodSafeData or foodSafeStatus is null. rawPredictionSeconds is the one
         * gap filled instead: when it is null, predictionValueSeconds becomes 0. For example, a
         * probe with a session but a null predictionMode yields null, while one missing only
         * rawPredictionSeconds still yields a request.
         */
        fun fromProbeData(uid: String, probeData: ProbeData): CloudPostProbeStatusRequest? {
            // Kept as a named local so the probeState.* references below name this receiver
            // explicitly.
            val probeState = probeData.probeState
            return with(probeState) {
                // Inside this block, this is temperaturesCelsius, and unqualified names such as
                // sessionInfo, hwRevision and baseDevice are looked up on these nested receivers.
                with (this.temperaturesCelsius) {
                    // The null check smart-casts this, so values can be indexed below without a
                    // safe call.
                    if (this != null) {
                        // Each return@fromProbeData null leaves the whole function from inside the
                        // with lambdas, so one missing value discards the request rather than
                        // sending partial data. Indexing values[0] to values[7] needs at least
                        // eight entries, and a shorter list throws. sampledAt treats
                        // probeData.timestamp.timestamp as epoch milliseconds through Date(Long)
                        // and formats that instant in the device's default zone with its offset.
                        // The same instant therefore yields different strings, but equal instants,
                        // on devices set to different zones.
                        CloudPostProbeStatusRequest(
                            uid,
                            serialNumber = probeData.serialNumber,
                            deviceType = baseDevice.productType?.ordinal ?: return@fromProbeData null,
                            hardwareRevision = hwRevision,
                            firmwareVersion = fwVersion?.toString(),
                            mac = null,
                            sku = null,
                            manufacturingLot = null,
                            sessionId = sessionInfo?.sessionID?.toString() ?: return@fromProbeData null,
                            samplePeriod = sessionInfo?.samplePeriod?.toInt() ?: return@fromProbeData null,
                            sampledAt = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                                .withZone(TimeZone.getDefault().toZoneId())
                                .format(Date(probeData.timestamp.timestamp).toInstant()),
                            t1 = this.values[0].toFloat(),
                            t2 = this.values[1].toFloat(),
                            t3 = this.values[2].toFloat(),
                            t4 = this.values[3].toFloat(),
                            t5 = this.values[4].toFloat(),
                            t6 = this.values[5].toFloat(),
                            t7 = this.values[6].toFloat(),
                            t8 = this.values[7].toFloat(),
                            minSequenceNumber = probeState.minSequence?.toInt() ?: return@fromProbeData null,
                            maxSequenceNumber = probeState.maxSequence?.toInt() ?: return@fromProbeData null,
                            id = probeState.id.ordinal,
                            color = probeState.color.ordinal,
                            batteryStatus = probeState.batteryStatus.ordinal,
                            virtualCoreSensor = probeState.virtualSensors.virtualCoreSensor.asSensorIndex,
                            virtualSurfaceSensor = probeState.virtualSensors.virtualSurfaceSensor.asSensorIndex,
                            virtualAmbientSensor = probeState.virtualSensors.virtualAmbientSensor.asSensorIndex,
                            virtualCore = probeState.coreTemperatureCelsius?.toFloat() ?: return@fromProbeData null,
                            virtualSurface = probeState.surfaceTemperatureCelsius?.toFloat() ?: return@fromProbeData null,
                            virtualAmbient = probeState.ambientTemperatureCelsius?.toFloat() ?: return@fromProbeData null,
                            predictionState = probeState.predictionState?.asInt ?: return@fromProbeData null,
                            predictionMode = probeState.predictionMode?.asInt ?: return@fromProbeData null,
                            predictionType = probeState.predictionType?.asInt ?: return@fromProbeData null,
                            predictionSetPoint = probeState.setPointTemperatureCelsius?.toFloat() ?: return@fromProbeData null,
                            heatStartTemperature = probeState.heatStartTemperatureCelsius?.toFloat() ?: return@fromProbeData null,
                            predictionValueSeconds = probeState.rawPredictionSeconds?.toInt() ?: 0,
                            estimatedCoreTemperature = probeState.estimatedCoreCelsius?.toFloat() ?: return@fromProbeData null,
                            foodSafeData = probeState.foodSafeData?.let{ with(FoodSafeData) { it.toCloud } } ?: return@fromProbeData null,
                            foodSafeStatus = probeState.foodSafeStatus?.let{ with(FoodSafeStatus) { it.toCloud } } ?: return@fromProbeData null,
                            overheatingSensors = probeState.overheatingSensors.asBitmask()
                        )
                    } else {
                        // Reached when the probe has no Celsius temperatures, so nothing is built.
                        null
                    }
                }
            }
        }
    }
}
