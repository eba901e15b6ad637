/*
 * Converts a probe status record between three forms: a Firestore snapshot, a writable field map,
 * and the framework's `Probe` and prediction objects. `fromFirestore` builds the document from a
 * snapshot. Nested `FoodSafeData`, `FoodSafeStatus`, `CompletionCriteria`, `VirtualSensors` and
 * `OverheatingSensors` values are each parsed from their own sub-map or list, and each returns
 * null when its key entry is absent. `toFirestore` writes the same keys back, with nested values
 * turned into maps, the commit time left to the server, and the collected time taken from the
 * caller. `toFramework` and `toPredictionInfo` turn the stored strings into framework enums,
 * applying defaults or bailing out with null. The companion key constants are shared by the
 * reader, the writer and the `@get:PropertyName` annotations, so renaming one changes every side
 * at once.
 */
package inc.combustion.app.cloud

import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.PropertyName
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.Device
import inc.combustion.framework.service.DeviceConnectionState
import inc.combustion.framework.service.FirmwareVersion
import inc.combustion.framework.service.ModelInformation
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbeBatteryStatus
import inc.combustion.framework.service.ProbeColor
import inc.combustion.framework.service.ProbeID
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbePredictionType
import inc.combustion.framework.service.ProbeTemperatures
import inc.combustion.framework.service.ProbeVirtualSensors
import inc.combustion.framework.service.SessionInformation
import inc.combustion.framework.service.utils.PredictionManager
import java.util.Date
import inc.combustion.framework.service.FoodSafeData as ProbeFoodSafeData
import inc.combustion.framework.service.FoodSafeStatus as ProbeFoodSafeStatus
import inc.combustion.framework.service.OverheatingSensors as ProbeOverheatingSensors

/**
 * Represents a probe status document as it is stored in the database.
 *
 * [ownerId] is the owner identifier.
 * [timestamp] is the server timestamp of when the document was committed.
 * [minSequenceNumber] is the minimum sequence number in the [temperatures] field.
 * [maxSequenceNumber] is the maximum sequence number in the [temperatures] field.
 * [rawPredictionSeconds] is the number of simple setpoint prediction seconds.
 * [collectedTimestamp] is the timestamp when the probe status packet was collected.
 */
internal data class CloudProbeStatusDocument(

    @get:PropertyName(OWNER_ID_FIELD)
    val ownerId: String? = null,
    @get:PropertyName(TIMESTAMP_FIELD)
    val timestamp: Date? = null,
    @get:PropertyName(FIRMWARE_VERSION_FIELD)
    val firmwareVersion: String? = null,
    @get:PropertyName(HARDWARE_REVISION_FIELD)
    val hardwareRevision: String? = null,
    @get:PropertyName(SESSION_ID_FIELD)
    val sessionID: UInt? = null,
    @get:PropertyName(SAMPLE_PERIOD_FIELD)
    val samplePeriod: Int? = null,
    @get:PropertyName(TEMPERATURES_FIELD)
    val temperatures: List<Double>? = null,
    @get:PropertyName(MIN_SEQUENCE_FIELD)
    val minSequenceNumber: Int? = null,
    @get:PropertyName(MAX_SEQUENCE_FIELD)
    val maxSequenceNumber: Int? = null,
    @get:PropertyName(ID_FIELD)
    val id: String? = null,
    @get:PropertyName(COLOR_FIELD)
    val color: String? = null,
    @get:PropertyName(BATTERY_STATUS_FIELD)
    val batteryStatus: String? = null,
    @get:PropertyName(VIRTUAL_SENSORS_FIELD)
    val virtualSensors: VirtualSensors? = null,
    @get:PropertyName(PREDICTION_STATE_FIELD)
    val predictionState: String? = null,
    @get:PropertyName(PREDICTION_MODE_FIELD)
    val predictionMode: String? = null,
    @get:PropertyName(PREDICTION_TYPE_FIELD)
    val predictionType: String? = null,
    @get:PropertyName(PREDICTION_SET_POINT_FIELD)
    val setPointTemperature: Double? = null,
    @get:PropertyName(HEAT_START_TEMPERATURE_FIELD)
    val heatStartTemperature: Double? = null,
    @get:PropertyName(RAW_PREDICTION_SECONDS_FIELD)
    val rawPredictionSeconds: Int? = null,
    @get:PropertyName(ESTIMATED_CORE_C_FIELD)
    val estimatedCoreC: Double? = null,
    @get:PropertyName(FOOD_SAFE_DATA_FIELD)
    val foodSafeData: FoodSafeData? = null,
    @get:PropertyName(FOOD_SAFE_STATUS_FIELD)
    val foodSafeStatus: FoodSafeStatus? = null,
    @get:PropertyName(COLLECTED_TIME_FIELD)
    val collectedTimestamp: Date? = null,
    @get:PropertyName(OVERHEATING_SENSORS)
    val overheatingSensors: OverheatingSensors? = null
) {

    // These keys are used by the `@get:PropertyName` annotations, by `fromFirestore` and by
    // `toFirestore`. Changing a value renames the stored field for all three, and documents
    // already written under the old key will then read back as null for that field.
    companion object {
        const val OWNER_ID_FIELD = "owner_id"
        const val TIMESTAMP_FIELD = "timestamp"
        const val FIRMWARE_VERSION_FIELD = "firmware_version"
        const val HARDWARE_REVISION_FIELD = "hardware_revision"
        const val SESSION_ID_FIELD = "session_id"
        const val SAMPLE_PERIOD_FIELD = "sample_period"
        const val TEMPERATURES_FIELD = "temperatures"
        const val MIN_SEQUENCE_FIELD = "min_sequence"
        const val MAX_SEQUENCE_FIELD = "max_sequence"
        const val ID_FIELD = "id"
        const val COLOR_FIELD = "color"
        const val BATTERY_STATUS_FIELD = "battery_status"
        const val VIRTUAL_SENSORS_FIELD = "virtual_sensors"
        const val PREDICTION_STATE_FIELD = "prediction_state"
        const val PREDICTION_MODE_FIELD = "prediction_mode"
        const val PREDICTION_TYPE_FIELD = "prediction_type"
        const val PREDICTION_SET_POINT_FIELD = "set_point_temperature"
        const val HEAT_START_TEMPERATURE_FIELD = "heat_start_temperature"
        const val RAW_PREDICTION_SECONDS_FIELD = "raw_prediction_seconds"
        const val ESTIMATED_CORE_C_FIELD = "estimated_core_c"
        const val FOOD_SAFE_DATA_FIELD = "food_safe_data"
        const val FOOD_SAFE_STATUS_FIELD = "food_safe_status"
        const val COLLECTED_TIME_FIELD = "collected_timestamp"
        const val OVERHEATING_SENSORS = "overheating_sensors"

        /**
         * Converts a [DocumentSnapshot] to [CloudProbeStatusDocument].
         */
        fun fromFirestore(data: DocumentSnapshot?): CloudProbeStatusDocument? =
            when (val ownerId = data?.get(OWNER_ID_FIELD)) {
                is Any -> CloudProbeStatusDocument(
                    ownerId as String,
                    (data.get(TIMESTAMP_FIELD) as Timestamp?)?.toDate(),
                    data.getString(FIRMWARE_VERSION_FIELD),
                    data.getString(HARDWARE_REVISION_FIELD),
                    data.getLong(SESSION_ID_FIELD)?.toUInt(),
                    data.getLong(SAMPLE_PERIOD_FIELD)?.toInt(),
                    data.get(TEMPERATURES_FIELD).toFirestoreDoubleList(),
                    data.getLong(MIN_SEQUENCE_FIELD)?.toInt(),
                    data.getLong(MAX_SEQUENCE_FIELD)?.toInt(),
                    data.getString(ID_FIELD),
                    data.getString(COLOR_FIELD),
                    data.getString(BATTERY_STATUS_FIELD),
                    VirtualSensors.fromFirestore(
                        data.get(VIRTUAL_SENSORS_FIELD).toFirestoreMap()
                    ),
                    data.getString(PREDICTION_STATE_FIELD),
                    data.getString(PREDICTION_MODE_FIELD),
                    data.getString(PREDICTION_TYPE_FIELD),
                    data.getDouble(PREDICTION_SET_POINT_FIELD),
                    data.getDouble(HEAT_START_TEMPERATURE_FIELD),
                    data.getLong(RAW_PREDICTION_SECONDS_FIELD)?.toInt(),
                    data.getDouble(ESTIMATED_CORE_C_FIELD),
                    FoodSafeData.fromFirestore(
                        data.get(FOOD_SAFE_DATA_FIELD).toFirestoreMap()
                    ),
                    FoodSafeStatus.fromFirestore(
                        data.get(FOOD_SAFE_STATUS_FIELD).toFirestoreMap()
                    ),
                    (data.get(COLLECTED_TIME_FIELD) as Timestamp?)?.toDate(),
                    OverheatingSensors.fromFirestore(
                        data.get(OVERHEATING_SENSORS).toFirestoreBooleanList()
                    ),
                )
                else -> null
            }
    }

    /**
     * Converts [CloudProbeStatusDocument] to a map.
     */
    fun toFirestore(timestamp: Long? = null) = mutableMapOf(
        OWNER_ID_FIELD to this.ownerId,
        TIMESTAMP_FIELD to FieldValue.serverTimestamp(),
        FIRMWARE_VERSION_FIELD to this.firmwareVersion,
        HARDWARE_REVISION_FIELD to this.hardwareRevision,
        SESSION_ID_FIELD to this.sessionID?.toLong(),
        SAMPLE_PERIOD_FIELD to this.samplePeriod,
        TEMPERATURES_FIELD to this.temperatures,
        MIN_SEQUENCE_FIELD to this.minSequenceNumber,
        MAX_SEQUENCE_FIELD to this.maxSequenceNumber,
        ID_FIELD to this.id,
        COLOR_FIELD to this.color,
        BATTERY_STATUS_FIELD to batteryStatus,
        VIRTUAL_SENSORS_FIELD to virtualSensors?.toFirestore(),
        PREDICTION_STATE_FIELD to predictionState,
        PREDICTION_MODE_FIELD to predictionMode,
        PREDICTION_TYPE_FIELD to predictionType,
        PREDICTION_SET_POINT_FIELD to setPointTemperature,
        HEAT_START_TEMPERATURE_FIELD to heatStartTemperature,
        RAW_PREDICTION_SECONDS_FIELD to rawPredictionSeconds,
        ESTIMATED_CORE_C_FIELD to estimatedCoreC,
        FOOD_SAFE_DATA_FIELD to foodSafeData?.toFirestore(),
        FOOD_SAFE_STATUS_FIELD to foodSafeStatus?.toFirestore(),
        COLLECTED_TIME_FIELD to timestamp?.let { Timestamp(Date(it)) },
        OVERHEATING_SENSORS to overheatingSensors?.toFirestore()
    )

    /**
     * Converts a [CloudProbeStatusDocument] to [Probe].
     */
    fun toFramework(
        serialNumber: String,
        mac: String? = null,
        sku: String? = null,
        manufacturingLot: String? = null
    ): Probe {
        // `temperatures` is null when the document has no temperature list, and every temperature
        // derived from it below is then null too.
        val probeTemperatures = this.temperatures?.let { ProbeTemperatures(it) }
        // This falls back to a default `ProbeVirtualSensors` when the document has no virtual
        // sensor map or when any stored sensor name is unknown. Because of that, the derived
        // temperatures below always have a sensor selection to work with.
        val virtualSensors = this.virtualSensors?.toFramework() ?: ProbeVirtualSensors()

        // Each local helper picks one temperature out of the raw list using the resolved virtual
        // sensor selection. They are functions only so the call sites read by role; each is called
        // once, inside the `Probe` constructor.
        fun ignoreOverheatedSensors() = probeTemperatures?.coreTemperatureCelsius(virtualSensors)

        fun ignoreOverheatedSensorsSurface() =
            probeTemperatures?.surfaceTemperatureCelsius(virtualSensors)

        fun ignoreOverheatedSensorsAmbient() =
            probeTemperatures?.ambientTemperatureCelsius(virtualSensors)

        // Returns null when the document carries no overheating list. The constructor below then
        // turns that null into an empty list.
        fun overheat() = this.overheatingSensors?.toFramework()

        // Both stale flags are computed from `timestamp`, the server commit time, not from
        // `collectedTimestamp`. A document without a server timestamp is passed as null to these
        // checks.
        val isProbePredictionStateStale = this.timestamp.isStaleStatusNotification()
        val isProbePredictionInfoStale = this.timestamp.isStalePrediction()
        // A cloud-sourced probe is always marked `OUT_OF_RANGE`. It takes "cloud" as its MAC when
        // none is given, and it gets model information only when both `sku` and `manufacturingLot`
        // are supplied.
        return Probe(
            baseDevice = Device(
                serialNumber,
                mac ?: "cloud",
                this.firmwareVersion?.let { FirmwareVersion.fromString(it) },
                this.hardwareRevision,
                if (sku != null && manufacturingLot != null)
                    ModelInformation(CombustionProductType.PROBE, sku, manufacturingLot)
                else
                    null,
                connectionState = DeviceConnectionState.OUT_OF_RANGE
            ),
            sessionInfo = this.sessionID?.let { sid ->
                this.samplePeriod?.let {
                    // Session information is built only when both the session ID and the sample
                    // period are stored; if either is missing, `sessionInfo` is null. The sample
                    // period is stored as `Int` and converted here, so a stored 1000 becomes
                    // 1000u.
                    SessionInformation(sid, it.toUInt())
                }
            },
            temperaturesCelsius = probeTemperatures,
            coreTemperatureCelsius = ignoreOverheatedSensors(),
            surfaceTemperatureCelsius = ignoreOverheatedSensorsSurface(),
            ambientTemperatureCelsius = ignoreOverheatedSensorsAmbient(),
            minSequence = this.minSequenceNumber?.toUInt(),
            maxSequence = this.maxSequenceNumber?.toUInt(),
            id = ProbeID.fromFirestore(this.id) ?: ProbeID.ID1,
            color = ProbeColor.fromFirestore(this.color) ?: ProbeColor.COLOR1,
            batteryStatus = ProbeBatteryStatus.fromFirestore(this.batteryStatus)
                ?: ProbeBatteryStatus.OK,
            virtualSensors = virtualSensors,
            predictionState = ProbePredictionState.fromFirestore(this.predictionState),
            predictionMode = ProbePredictionMode.fromFirestore(this.predictionMode),
            predictionType = ProbePredictionType.fromFirestore(this.predictionType),
            setPointTemperatureCelsius = this.setPointTemperature,
            heatStartTemperatureCelsius = this.heatStartTemperature,
            rawPredictionSeconds = this.rawPredictionSeconds?.toUInt(),
            predictionSeconds = this.rawPredictionSeconds?.toUInt(),
            estimatedCoreCelsius = this.estimatedCoreC,
            statusNotificationsStale = isProbePredictionStateStale,
            predictionStale = isProbePredictionInfoStale,
            foodSafeData = this.foodSafeData?.toFramework(),
            foodSafeStatus = this.foodSafeStatus?.toFramework(),
            overheatingSensors = overheat()?.values ?: emptyList()
        )
    }

    // Returns null as soon as any of the seven prediction fields is missing, or when a stored
    // state, mode or type string is not recognised. So a result is only produced when the document
    // is complete. Unlike `toFramework`, no defaults are substituted.
    fun toPredictionInfo(): PredictionManager.PredictionInfo? {
        val state = ProbePredictionState.fromFirestore(
            predictionState
        ) ?: return null
        val mode = ProbePredictionMode.fromFirestore(
            predictionMode
        ) ?: return null
        val type = ProbePredictionType.fromFirestore(
            predictionType
        ) ?: return null
        // The three temperatures and the seconds count must all be present; a stored zero is
        // accepted, since only null triggers the early return.
        val setPoint = setPointTemperature ?: return null
        val heatStart = heatStartTemperature ?: return null
        val rawSeconds = rawPredictionSeconds ?: return null
        val core = estimatedCoreC ?: return null
        // A fresh, default `LinearizedProgress` is created on every call, because the document
        // stores no progress state of its own.
        val linearizedProgress = PredictionManager.PredictionInfo.LinearizedProgress()
        // The arguments are positional and ordered set point, core, heat start, which differs from
        // the field order in this class. Any reordering must follow the `PredictionInfo`
        // constructor, not the document's fields.
        return PredictionManager.PredictionInfo(
            state,
            mode,
            type,
            setPoint,
            core,
            heatStart,
            rawSeconds.toUInt(),
            linearizedProgress
        )
    }

    /**
     * Represents foodSafeData.
     * [mode] is the mode of food safe data.
     * [serving] is the serving value in this recipe.
     * [productType] is the type of the product value.
     * [completionCriteria] Optional object outlining the completion criteria.
     */
    internal data class FoodSafeData(
        val mode: String,
        val serving: String,
        val productType: String,
        val completionCriteria: CompletionCriteria?
    ) {
        /**
         * The mode, serving and product type entries are required when reading, while
         * `completion_criteria` is optional and is written as null when absent.
         */
        companion object {
            const val MODE_FIELD = "mode"
            const val SERVING_FIELD = "serving"
            const val PRODUCT_TYPE_FIELD = "product_type"
            const val COMPLETION_CRITERIA_FIELD = "completion_criteria"

            /**
             * Converts a [Map] to [FoodSafeData].
             */
            fun fromFirestore(data: Map<String, Any>?): FoodSafeData? {
                // A missing mode entry, or a null map, yields null. Once mode is present, a
                // missing serving or product type exits the whole function with null through the
                // inline `return`. Each present value is cast to `String`, so an entry of another
                // type throws a `ClassCastException` instead of returning null.
                return when (val mode = data?.get(MODE_FIELD)) {
                    is Any -> FoodSafeData(
                        mode as String,
                        (data[SERVING_FIELD] ?: return null) as String,
                        (data[PRODUCT_TYPE_FIELD] ?: return null) as String,
                        CompletionCriteria.fromFirestore(
                            data[COMPLETION_CRITERIA_FIELD]?.toFirestoreMap()
                        )
                    )
                    else -> null
                }
            }
        }

        /**
         * Converts [FoodSafeData] to a map.
         */
        fun toFirestore() = mutableMapOf(
            MODE_FIELD to this.mode,
            SERVING_FIELD to this.serving,
            PRODUCT_TYPE_FIELD to this.productType,
            COMPLETION_CRITERIA_FIELD to this.completionCriteria?.toFirestore()
        )

        /**
         * Converts [FoodSafeData] to a framework's [ProbeFoodSafeData].
         *
         * * If any of the required values are missing or unknown, [toFramework] returns null.
         */
        fun toFramework(): ProbeFoodSafeData? {
            // An unknown mode or serving string makes the whole result null. So a document written
            // by a newer client with new values degrades to "no food safe data" rather than a
            // partial object.
            val frameworkMode = ProbeFoodSafeData.Mode.fromFirestore(this.mode) ?: return null
            val frameworkServing =
                ProbeFoodSafeData.Serving.fromFirestore(this.serving) ?: return null
            // This `when` has no `else` branch, so it covers every `Mode` value. Adding a mode to
            // the framework requires a new branch here before this compiles.
            return when (frameworkMode) {
                // Simplified mode ignores any stored completion criteria; only the product and the
                // serving are kept.
                ProbeFoodSafeData.Mode.Simplified -> {
                    val product = ProbeFoodSafeData.Simplified.Product.fromFirestore(
                        this.productType
                    ) ?: return null
                    ProbeFoodSafeData.Simplified(product, frameworkServing)
                }
                // Integrated mode resolves the product against the Integrated product set, which
                // is separate from the Simplified one. The same stored product string can
                // therefore be valid in one mode and yield null in the other.
                ProbeFoodSafeData.Mode.Integrated -> {
                    val product = ProbeFoodSafeData.Integrated.Product.fromFirestore(
                        this.productType
                    ) ?: return null
                    // Integrated data cannot exist without completion criteria. If they are
                    // missing, the whole conversion returns null rather than building an object
                    // without them.
                    val completionCriteria =
                        this.completionCriteria?.toFramework() ?: return null
                    ProbeFoodSafeData.Integrated(
                        product,
                        frameworkServing,
                        completionCriteria
                    )
                }
            }
        }
    }

    /**
     * Represents food safe status of temperature data at a specific sequence number,
     * [state] is the current food safe state.
     * [logReduction] is the current log reduction attained.
     * [secondsAboveThreshold] is the number of seconds that food has been above threshold
     * [sequenceNumber] is the sequence number of the first core temperature sample that was used in
     * the current calculation.
     */
    internal data class FoodSafeStatus(
        val state: String,
        val logReduction: Double,
        val secondsAboveThreshold: Int,
        val sequenceNumber: Int
    ) {
        /**
         * `log_reduction` is read through `fromFirestoreToDouble`, while the two counters are read
         * as `Long` and narrowed to `Int`. Firestore hands integers back as `Long` even though
         * `toFirestore` writes `Int`.
         */
        companion object {
            const val STATE_FIELD = "state"
            const val LOG_REDUCTION_FIELD = "log_reduction"
            const val SECONDS_ABOVE_THRESHOLD_FIELD = "seconds_above_threshold"
            const val SEQUENCE_NUMBER_FIELD = "sequence_number"

            /**
             * Converts a [Map] to [FoodSafeStatus].
             */
            fun fromFirestore(data: Map<String, Any>?): FoodSafeStatus? {
                // The state entry gates the whole object: when it is absent, the result is null.
                // When state is present, a missing log reduction, seconds count or sequence number
                // also returns null through the inline `return`, and a counter that is not a
                // `Long` throws on the cast.
                return when (val state = data?.get(STATE_FIELD)) {
                    is Any -> FoodSafeStatus(
                        state as String,
                        data[LOG_REDUCTION_FIELD]?.fromFirestoreToDouble() ?: return null,
                        ((data[SECONDS_ABOVE_THRESHOLD_FIELD] ?: return null) as Long).toInt(),
                        ((data[SEQUENCE_NUMBER_FIELD] ?: return null) as Long).toInt()
                    )
                    else -> null
                }
            }
        }

        /**
         * Converts [FoodSafeStatus] to a map.
         */
        fun toFirestore() = mutableMapOf(
            STATE_FIELD to this.state,
            LOG_REDUCTION_FIELD to this.logReduction,
            SECONDS_ABOVE_THRESHOLD_FIELD to this.secondsAboveThreshold,
            SEQUENCE_NUMBER_FIELD to this.sequenceNumber
        )

        /**
         * Converts [FoodSafeStatus] to framework's [ProbeFoodSafeStatus].
         *
         * All [FoodSafeStatus] fields are required values in the framework's [ProbeFoodSafeStatus].
         * Returns null if the state is unknown.
         */
        fun toFramework(): ProbeFoodSafeStatus? {
            // Only an unrecognised state makes this return null. The two counters are converted
            // with `toUInt`, so a stored 120 seconds above threshold becomes 120u.
            return ProbeFoodSafeStatus(
                ProbeFoodSafeStatus.State.fromFirestore(this.state) ?: return null,
                this.logReduction, // no mapping needed
                this.secondsAboveThreshold.toUInt(),
                this.sequenceNumber.toUInt()
            )
        }
    }

    /**
     * Contains a description of an integrated food safe recipe.
     * [referenceTemperature] is the reference temperature, in Celsius.
     * [targetLogReduction] is the target log reduction.
     * [selectedThresholdReferenceTemperature] is the reference temperature used as a threshold.
     * [zValue] is the Z value.
     * [dValueAtRt] is the D value at the serving RT.
     */
    internal data class CompletionCriteria(
        val selectedThresholdReferenceTemperature: Double,
        val zValue: Double,
        val referenceTemperature: Double,
        val dValueAtRt: Double,
        val targetLogReduction: Double
    ) {
        /**
         * All five numeric entries are required; the absence of any of them makes `fromFirestore`
         * return null. The map keys are abbreviated and do not follow the property names, so the
         * two must be kept in step by hand.
         */
        companion object {
            const val SELECTED_THRESHOLD_FIELD = "select_thresh_ref_temp"
            const val Z_VALUE_FIELD = "z_value"
            const val REF_TEMP_FIELD = "ref_temp"
            const val DVALUE_FIELD = "dvalue_at_rt"
            const val TARGET_LOG_REDUCTION_FIELD = "target_log_reduction"

            /**
             * Converts a [Map] to [CompletionCriteria].
             */
            fun fromFirestore(data: Map<String, Any>?): CompletionCriteria? {
                // The selected threshold entry acts as the presence check. Each remaining entry is
                // then fetched, and the function returns null at the first one that is missing,
                // before any conversion is attempted.
                return when (val selectedThreshold = data?.get(SELECTED_THRESHOLD_FIELD)) {
                    is Any -> {
                        val zValue =
                            data[Z_VALUE_FIELD] ?: return null
                        val referenceTemperature =
                            data[REF_TEMP_FIELD] ?: return null
                        val dValueAtRt =
                            data[DVALUE_FIELD] ?: return null
                        val targetLogReduction =
                            data[TARGET_LOG_REDUCTION_FIELD] ?: return null
                        // Every value passes through `fromFirestoreToDouble` before construction.
                        // Named arguments are used because the five fields share the type
                        // `Double`, and a positional swap would compile silently.
                        CompletionCriteria(
                            selectedThresholdReferenceTemperature = selectedThreshold.fromFirestoreToDouble(),
                            zValue = zValue.fromFirestoreToDouble(),
                            referenceTemperature = referenceTemperature.fromFirestoreToDouble(),
                            dValueAtRt = dValueAtRt.fromFirestoreToDouble(),
                            targetLogReduction = targetLogReduction.fromFirestoreToDouble()
                        )
                    }
                    else -> null
                }
            }
        }

        /**
         * Converts [CompletionCriteria] to a map.
         */
        fun toFirestore() = mutableMapOf(
            SELECTED_THRESHOLD_FIELD to this.selectedThresholdReferenceTemperature,
            Z_VALUE_FIELD to this.zValue,
            REF_TEMP_FIELD to this.referenceTemperature,
            DVALUE_FIELD to this.dValueAtRt,
            TARGET_LOG_REDUCTION_FIELD to this.targetLogReduction
        )

        /**
         * Converts [CompletionCriteria] to framework's [ProbeFoodSafeData.Integrated.CompletionCriteria].
         */
        fun toFramework(): ProbeFoodSafeData.Integrated.CompletionCriteria {
            // The arguments are positional in this class's declaration order: threshold, z,
            // reference temperature, D value, target log reduction. The framework constructor's
            // parameter order must match, since the compiler cannot catch swapped `Double` values.
            return ProbeFoodSafeData.Integrated.CompletionCriteria(
                this.selectedThresholdReferenceTemperature,
                this.zValue,
                this.referenceTemperature,
                this.dValueAtRt,
                this.targetLogReduction
            )
        }
    }

    /**
     * Represents virtual sensor data at a specific sequence number.
     * [virtualCoreSensor] is the sensor used for virtual temperatures in Core Mode.
     * [virtualSurfaceSensor] is the sensor used for virtual temperatures in Surface Mode.
     * [virtualAmbientSensor] is the sensor used for virtual temperatures in Ambient Mode.
     */
    internal data class VirtualSensors(
        val virtualCoreSensor: String,
        val virtualSurfaceSensor: String,
        val virtualAmbientSensor: String
    ) {
        /**
         * The three sensor names are stored as strings and are all required when reading, so a map
         * missing any one of them yields no `VirtualSensors` at all.
         */
        companion object {
            const val VIRTUAL_CORE_FIELD = "virtual_core"
            const val VIRTUAL_SURFACE_FIELD = "virtual_surface"
            const val VIRTUAL_AMBIENT_FIELD = "virtual_ambient"

            /**
             * Converts a [Map] to [VirtualSensors].
             */
            fun fromFirestore(data: Map<String, Any>?): VirtualSensors? {
                // The core entry gates the parse. A missing surface or ambient entry returns null
                // from the function, and a present entry of another type throws on the `String`
                // cast.
                return when (val virtualCore = data?.get(VIRTUAL_CORE_FIELD)) {
                    is Any -> VirtualSensors(
                        virtualCore as String,
                        (data[VIRTUAL_SURFACE_FIELD] ?: return null) as String,
                        (data[VIRTUAL_AMBIENT_FIELD] ?: return null) as String
                    )
                    else -> null
                }
            }
        }

        /**
         * Converts [VirtualSensors] to a map.
         */
        fun toFirestore() = mutableMapOf(
            VIRTUAL_CORE_FIELD to this.virtualCoreSensor,
            VIRTUAL_SURFACE_FIELD to this.virtualSurfaceSensor,
            VIRTUAL_AMBIENT_FIELD to this.virtualAmbientSensor
        )

        /**
         * Converts [VirtualSensors] to [ProbeVirtualSensors].
         *
         * * All [VirtualSensors] fields are required values in the framework's [ProbeVirtualSensors].
         * * If any of the required values are missing, [toFramework] returns null.
         */
        fun toFramework(): ProbeVirtualSensors? {
            // Each stored name is looked up separately. An unknown name yields null for that
            // sensor rather than an exception, and the `when` below turns any such null into a
            // null result.
            val virtualCore = ProbeVirtualSensors.VirtualCoreSensor.fromFirestore(
                this.virtualCoreSensor
            )
            val virtualSurface = ProbeVirtualSensors.VirtualSurfaceSensor.fromFirestore(
                this.virtualSurfaceSensor
            )
            val virtualAmbient = ProbeVirtualSensors.VirtualAmbientSensor.fromFirestore(
                this.virtualAmbientSensor
            )
            // A single unknown sensor name discards all three. In
            // `CloudProbeStatusDocument.toFramework`, that null is replaced by a default
            // `ProbeVirtualSensors`, so one bad entry resets the whole selection.
            return when {
                virtualCore == null -> null
                virtualSurface == null -> null
                virtualAmbient == null -> null
                else -> ProbeVirtualSensors(virtualCore, virtualSurface, virtualAmbient)
            }
        }
    }

    /**
     * Represents overheatingSensors data at a specific sequence number.
     * [value] is a [List] of [Boolean], as true when a sensor is overheating and false for sensors operating normally.
     */
    internal data class OverheatingSensors(val value: List<Boolean>) {
        /**
         * Converts [OverheatingSensors] to [ProbeOverheatingSensors].
         */
        fun toFramework(): ProbeOverheatingSensors {
            // Keeps the indices of the sensors flagged `true`. For example, `[false, true, false,
            // true]` becomes `[1, 3]`, and an all-false or empty list becomes an empty list.
            return ProbeOverheatingSensors(this.value.mapIndexedNotNull { index, value -> if (value) index else null })
        }

        /**
         * Converts [OverheatingSensors] to a [List] of [Boolean].
         */
        fun toFirestore() = this.value

        companion object {

            /**
             * Converts a [List] of [Boolean] to [OverheatingSensors].
             */
            fun fromFirestore(value: List<Boolean>?): OverheatingSensors? {
                // A null list gives null, while an empty list still gives an `OverheatingSensors`
                // with no entries. The framework conversion maps both cases to an empty list.
                return value?.let { OverheatingSensors(it) }
            }
        }
    }
}
