/*
 * DebugState holds the text shown on a probe's debug card. updateFromProbeData turns a ProbeData
 * snapshot into display strings, and updateFromUploadState fills in the record-transfer fields.
 * Each returns a new instance through copy, so every field the call does not set keeps its earlier
 * value. The two update methods set separate fields, so they can be called in either order without
 * overwriting each other. The get*Items methods then read the stored strings back as label/value
 * pairs, one list per section of the card, in display order.
 */
package inc.combustion.app.screens.devices.devicecard

import inc.combustion.app.temperatureString
import inc.combustion.app.data.ProbeData
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.UploadState
import inc.combustion.app.data.cToF
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.DeviceConnectionState
import inc.combustion.framework.service.ModelInformation
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbeBatteryStatus
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionType

/*
 *  View model for general debug state
 */
data class DebugState(
    val serialNumber: String = "",
    val temperatureUnits: TemperatureUnits = TemperatureUnits.CELSIUS,
    val instantReadStale: String = "",
    val notificationsStale: String = "",
    val instantReadRepeaterHops: String = "0",
    val normalModeRepeaterHops: String = "0",
    val hopCount: String = "",
    val macAddress: String = "",
    val fwVersion: String = "",
    val hwRevision: String = "",
    val modelInformation: ModelInformation? = null,
    val connectionState: String = "",
    val isConnectable: String = "",
    val uploadState: String = "",
    val requestedRecords: String = "",
    val recordsDownloaded: String = "0",
    val recordRange: String = "",
    val logUploadPercent: String = "",
    val color: String = "",
    val id: String = "",
    val batteryStatus: String = "",
    val connectionDescription: String = "",
    val samplePeriod: String = "0.0",
    val sessionId: String = "",
    val instantReadCelsius: String = "---",
    val instantReadFahrenheit: String = "---",
    val instantReadCelsiusRaw: String = "---",
    val rssi: String = "",
    val virtualCoreSensor: String = "",
    val virtualSurfaceSensor: String = "",
    val virtualAmbientSensor: String = "",
    val coreTemperatures: String = "",
    val surfaceTemperatures: String = "",
    val ambientTemperatures: String = "",
    val predictionState: String = "",
    val predictionMode: String = "",
    val predictionType: String = "",
    val setPointTemperature: String = "---",
    val rawSetPointTemperatureC: Double = 0.0,
    val heatStartTemperature: String = "",
    val percentThroughCook: String = "0",
    val prediction: String = "--:--",
    val estimatedCore: String = "---",
    val predictionIsStale: Boolean = true,
    val T1: String = "",
    val T2: String = "",
    val T3: String = "",
    val T4: String = "",
    val T5: String = "",
    val T6: String = "",
    val T7: String = "",
    val T8: String = "",
    val syncDataSource : String = "",
    val syncProducer : String = "",
    val syncTimestamp : String = "",
    val syncCollectionTimestamp : String = "",
    val syncServerTimestamp : String = "",
    val syncProbeStatusUpdateErrorCount : String = "",
) {
    // Builds every probe-derived string from probeData.probeState plus the sync metadata on
    // probeData itself, then returns a copy with them set. Prediction fields are gated by the
    // predicting flag and show "---" when no prediction mode is active. Missing readings are shown
    // as "---" and missing metadata as an empty string.
    fun updateFromProbeData(
        probeData: ProbeData,
        temperatureUnits: TemperatureUnits
    ): DebugState {
        val probeState = probeData.probeState
        // A prediction counts as running for any mode other than NONE, and this flag controls
        // whether the prediction rows show values or "---".
        val predicting =
            probeState.predictionMode != ProbePredictionMode.NONE
        val serialNumber = probeState.serialNumber
        val mac = probeState.mac
        val fwVersion = probeState.fwVersion?.let {
            "$it"
        } ?: ""
        val hwRevision = probeState.hwRevision ?: ""
        // A missing model is replaced with an UNKNOWN-type placeholder, so modelInformation is
        // non-null after the first probe update.
        val model = probeState.modelInformation ?: ModelInformation(
            CombustionProductType.UNKNOWN, "", ""
        )
        val connectionState = probeState.connectionState.toString()
        val instantReadStale = if(probeState.instantReadStale) "Yes" else "No"
        val notificationsStale = if (probeState.statusNotificationsStale) "Yes" else "No"
        // A null hop count is shown as an empty string rather than "null".
        val hopCount = "${probeState.hopCount ?: ""}"
        val rssi = probeState.rssi.toString()
        // Gives "<period> ms" when sessionInfo is present and an empty string otherwise. This
        // replaces the "0.0" default.
        val samplePeriod = sampleRateString(probeState)
        val sessionId = probeState.sessionInfo?.sessionID?.toString() ?: ""
        // This when is used as an expression over the enum, so the compiler requires every
        // ProbeBatteryStatus value to be handled here.
        val batteryStatus = when (probeState.batteryStatus) {
            ProbeBatteryStatus.OK -> "Good"
            ProbeBatteryStatus.LOW_BATTERY -> "Low"
        }
        // The filtered readings are always shown in their own unit with one decimal, whatever
        // temperatureUnits says; 21.46 becomes "21.5". String.format uses the default locale, so
        // the decimal separator follows it.
        val instantReadCelsius = probeState.instantReadCelsius?.let {
            String.format("%.1f", it)
        } ?: "---"
        val instantReadFahrenheit = probeState.instantReadFahrenheit?.let {
            String.format("%.1f", it)
        } ?: "---"
        // Only the unfiltered reading goes through convertTemperature, so it follows the selected
        // unit even though the field name says Celsius.
        val instantReadCelsiusRaw = convertTemperature(
            probeState.instantReadRawCelsius, temperatureUnits
        )
        // Sensor index 0 is T1 (the tip row) and index 7 is T8 (the handle row). A sensor listed
        // in overheatingSensors gets a warning prefix in front of its value, and a null
        // temperature list gives "---".
        val T1 = overheatingString(probeState.overheatingSensors, 0) + convertTemperature(
            probeState.temperaturesCelsius?.values?.get(0), temperatureUnits
        )
        val T2 = overheatingString(probeState.overheatingSensors, 1) + convertTemperature(
            probeState.temperaturesCelsius?.values?.get(1), temperatureUnits
        )
        val T3 = overheatingString(probeState.overheatingSensors, 2) + convertTemperature(
            probeState.temperaturesCelsius?.values?.get(2), temperatureUnits
        )
        val T4 = overheatingString(probeState.overheatingSensors, 3) + convertTemperature(
            probeState.temperaturesCelsius?.values?.get(3), temperatureUnits
        )
        val T5 = overheatingString(probeState.overheatingSensors, 4) + convertTemperature(
            probeState.temperaturesCelsius?.values?.get(4), temperatureUnits
        )
        val T6 = overheatingString(probeState.overheatingSensors, 5) + convertTemperature(
            probeState.temperaturesCelsius?.values?.get(5), temperatureUnits
        )
        val T7 = overheatingString(probeState.overheatingSensors, 6) + convertTemperature(
            probeState.temperaturesCelsius?.values?.get(6), temperatureUnits
        )
        val T8 = overheatingString(probeState.overheatingSensors, 7) + convertTemperature(
            probeState.temperaturesCelsius?.values?.get(7), temperatureUnits
        )
        // Filled only while connected; otherwise it is blank.
        val recordRange = recordRangeString(probeState)
        // Get virtual sensor values
        val virtualSensorAmbient = probeState.virtualSensors.virtualAmbientSensor.toString()
        val virtualSensorCore = probeState.virtualSensors.virtualCoreSensor.toString()
        val virtualSensorSurface = probeState.virtualSensors.virtualSurfaceSensor.toString()
        //get prediction values
        val predictionState = probeState.predictionState.toString()
        val predictionMode = probeState.predictionMode?.toString()
            ?: ProbePredictionMode.NONE.toString()
        // The prediction type is shown only while predicting, and a null type falls back to the
        // NONE name.
        val predictionType = if (predicting) probeState.predictionType?.toString()
            ?: ProbePredictionType.NONE.toString() else "---"
        // The raw set point is stored even when not predicting, falling back to 0.0, while the
        // displayed set point below becomes "---".
        val rawSPT = probeState.setPointTemperatureCelsius ?: 0.0
        val setPointTemperature = if (predicting) convertTemperature(
            probeState.setPointTemperatureCelsius, temperatureUnits
        ) else "---"
        val heatStartTemperature = if (predicting) convertTemperature(
            probeState.heatStartTemperatureCelsius, temperatureUnits
        ) else "---"
        // Remaining seconds become zero-padded mm:ss after truncating to Int; for example, 754.9
        // gives 12 minutes and 34 seconds, so "12:34". Minutes are not capped, so 6000 seconds
        // gives "100:00".
        val prediction = if (predicting) {
            probeState.predictionSeconds?.let {
                val minutes = (it.toInt() / 60)
                val seconds = it.toInt() % 60
                String.format("%02d:%02d", minutes, seconds)
            } ?: "--:--"
        } else {
            "---"
        }
        val estimatedCore =
            if (predicting) convertTemperature(
                probeState.estimatedCoreCelsius, temperatureUnits
            ) else "---"
        // The percent is truncated rather than rounded, so 42.9 shows as "42%". A null percent
        // while predicting also shows "---".
        val percentThroughCook = if (predicting) probeState.predictionPercent?.let {
            val percent = it.toInt()
            "$percent%"
        } ?: "---" else "---"

        // data source and sync
        val syncDataSource = probeData.dataSource.toString()
        val syncProducer = probeData.producer.toString()
        val syncTimestamp = probeData.timestamp.toString()

        // A missing collection time, server time or error count is shown as an empty string.
        val syncCollectionTimestamp = probeData.collectedTimestamp?.let {
            "$it"
        } ?: ""
        val syncServerTimestamp = probeData.serverTimestamp?.let {
            "$it"
        } ?: ""

        val syncProbeStatusUpdateErrorCount = probeData.probeStatusUpdateErrorCount?.let {
            "$it"
        } ?: ""

        // Upload fields and any fields not listed here keep their current values, so results from
        // updateFromUploadState survive a probe update.
        return copy(
            serialNumber = serialNumber,
            temperatureUnits = temperatureUnits,
            instantReadStale = instantReadStale,
            notificationsStale = notificationsStale,
            hopCount = hopCount,
            macAddress = mac,
            fwVersion = fwVersion,
            hwRevision = hwRevision,
            modelInformation = model,
            connectionState = connectionState,
            recordRange = recordRange,
            batteryStatus = batteryStatus,
            samplePeriod = samplePeriod,
            sessionId = sessionId,
            instantReadCelsius = instantReadCelsius,
            instantReadFahrenheit = instantReadFahrenheit,
            instantReadCelsiusRaw = instantReadCelsiusRaw,
            rssi = rssi,
            virtualCoreSensor = virtualSensorCore,
            virtualSurfaceSensor = virtualSensorSurface,
            virtualAmbientSensor = virtualSensorAmbient,
            predictionMode = predictionMode,
            predictionType = predictionType,
            predictionState = predictionState,
            setPointTemperature = setPointTemperature,
            rawSetPointTemperatureC = rawSPT,
            heatStartTemperature = heatStartTemperature,
            percentThroughCook = percentThroughCook,
            prediction = prediction,
            estimatedCore = estimatedCore,
            T1 = T1,
            T2 = T2,
            T3 = T3,
            T4 = T4,
            T5 = T5,
            T6 = T6,
            T7 = T7,
            T8 = T8,
            syncDataSource = syncDataSource,
            syncProducer = syncProducer,
            syncTimestamp = syncTimestamp,
            syncCollectionTimestamp = syncCollectionTimestamp,
            syncServerTimestamp = syncServerTimestamp,
            syncProbeStatusUpdateErrorCount = syncProbeStatusUpdateErrorCount,
        )
    }

    // Sets only the four upload-related fields. logUploadPercent is shown as given with a "%"
    // suffix, while the upload state label computes its own percentage from record counts.
    fun updateFromUploadState(uploadState: UploadState):
            DebugState {
        return copy(
            uploadState = uploadStateString(uploadState),
            requestedRecords = requestedRecordsString(uploadState),
            recordsDownloaded = downloadedRecordsString(uploadState),
            logUploadPercent = "${uploadState.logUploadPercent}%"
        )
    }

    // Connection and identity rows. Order in the list is the display order.
    fun getDetailItems() : List<Pair<String, String>> {
        return listOf(
            Pair("BLE Connection", connectionState),
            Pair("Hop Count", hopCount),
            Pair("Battery Level", batteryStatus),
            Pair("Signal Strength", rssi),
            Pair("Notifications Stale", notificationsStale),
            Pair("Instant Read Stale", instantReadStale),
            Pair("MAC", macAddress)
        )
    }

    // The labels mark T1 as the tip and T8 as the handle, matching indices 0 and 7 used in
    // updateFromProbeData.
    fun getSensorItems() : List<Pair<String,String>> {
        return listOf(
            Pair("T1 (tip)", T1),
            Pair("T2", T2),
            Pair("T3", T3),
            Pair("T4", T4),
            Pair("T5", T5),
            Pair("T6", T6),
            Pair("T7", T7),
            Pair("T8 (handle)", T8)
        )
    }

    // The filtered Celsius and Fahrenheit rows are fixed units, but the unfiltered row is in the
    // unit chosen at the last probe update.
    fun getInstantReadItems() : List<Pair<String, String>> {
        return listOf(
            Pair("Celsius filtered", instantReadCelsius),
            Pair("Fahrenheit filtered", instantReadFahrenheit),
            Pair("Unfiltered", instantReadCelsiusRaw)
        )
    }

    fun getVirtualSensorItems() : List<Pair<String, String>> {
        return listOf(
            Pair("Core Sensor", virtualCoreSensor),
            Pair("Surface Sensor", virtualSurfaceSensor),
            Pair("Ambient Sensor", virtualAmbientSensor)
        )
    }

    // Before any prediction is active, most of these rows hold "---".
    fun getPredictionItems() : List<Pair<String, String>> {
        return listOf(
            Pair("Prediction Mode", predictionMode),
            Pair("Prediction Type", predictionType),
            Pair("Set point temperature", setPointTemperature),
            Pair("Estimated Core", estimatedCore),
            Pair("Heat Start", heatStartTemperature),
            Pair("Prediction", prediction),
            Pair("Percent through cook", percentThroughCook),
        )
    }

    // Mixes fields from both update methods: the first three and logUploadPercent come from
    // updateFromUploadState, the rest from updateFromProbeData.
    fun getRecordItems() : List<Pair<String, String>> {
        return listOf(
            Pair("Data Upload", uploadState),
            Pair("Records Downloaded", recordsDownloaded),
            Pair("Requested Records", requestedRecords),
            Pair("Record Range", recordRange),
            Pair("Logs Transferred", logUploadPercent),
            Pair("Sample Period", samplePeriod),
            Pair("Session ID", sessionId)
        )
    }

    // String templates print "null" for SKU and Lot until a probe update has set modelInformation,
    // since its default is null.
    fun getVersionItems() : List<Pair<String, String>> {
        return listOf(
            Pair("Serial Number", serialNumber),
            Pair("Firmware Version", fwVersion),
            Pair("Hardware Revision", hwRevision),
            Pair("SKU", "${modelInformation?.sku}"),
            Pair("Lot", "${modelInformation?.manufacturingLot}")
        )
    }

    // Rows for where the latest probe data came from and when it was produced, collected and seen
    // by the server.
    fun getSyncItems() : List<Pair<String, String>> {
        return listOf(
            Pair("Source", syncDataSource),
            Pair("Update from", syncProducer),
            Pair("Update time", syncTimestamp),
            Pair("Collected time", syncCollectionTimestamp),
            Pair("Server time", syncServerTimestamp),
            Pair("Update error count", syncProbeStatusUpdateErrorCount)
        )
    }

    // sensorIndex is zero-based and matched against the indices in overheatingList. A match
    // returns a fixed warning marker followed by a space, so it sits in front of the temperature
    // text.
    private fun overheatingString(overheatingList: List<Int>, sensorIndex: Int): String {
        return if (overheatingList.contains(sensorIndex)) {
            "\u26A0\uFE0F\uD83E\uDD75\u26A0\uFE0F "

        } else {
            ""
        }
    }

    // Any unit other than CELSIUS, including null, is converted with cToF. The parts returned by
    // temperatureString(true) are joined with a dot, and a null temperature gives "---".
    private fun convertTemperature(
        temperature: Double?,
        temperatureUnits: TemperatureUnits?
    ): String {
        return if (temperature != null) {
            var displayTemperature = temperature
            if (temperatureUnits != TemperatureUnits.CELSIUS) {
                displayTemperature = temperature.cToF()
            }
            displayTemperature.temperatureString(true).toList().joinToString(".")
        } else {
            "---"
        }
    }

    // Shows "min : max" of the probe's record sequence numbers only when connected; for example,
    // 10 and 250 give "10 : 250".
    private fun recordRangeString(probe: Probe): String {
        return when (probe.connectionState) {
            DeviceConnectionState.CONNECTED -> "${probe.minSequence} : ${probe.maxSequence}"
            else -> { "" }
        }
    }

    // UploadNeeded is labelled the same as Unavailable. In progress shows the truncated percent of
    // expected records; 50 of 200 gives "25% of 200". With zero expected records, the float
    // division gives NaN or infinity, which toInt turns into 0 or Int.MAX_VALUE.
    private fun uploadStateString(uploadState: UploadState): String {
        return when (uploadState) {
            is UploadState.Unavailable -> {
                "Not Available"
            }

            is UploadState.UploadNeeded -> {
                "Not Available"
            }

            is UploadState.UploadInProgress -> {
                ((uploadState.recordsTransferred.toFloat() / uploadState.totalExpectedRecords) * 100.0).toInt()
                    .toString() + "% of " + uploadState.totalExpectedRecords.toString()
            }

            is UploadState.UploadComplete -> {
                "Upload Complete"
            }
        }
    }

    // The expected total is known only while a transfer is running, and it is blank in every other
    // state.
    private fun requestedRecordsString(uploadState: UploadState): String {
        return if (uploadState is UploadState.UploadInProgress) {
            uploadState.totalExpectedRecords.toString()
        } else {
            ""
        }
    }

    // During a transfer this shows records so far; once complete it shows totalRecords; otherwise
    // it is blank.
    private fun downloadedRecordsString(uploadState: UploadState): String {
        return when (uploadState) {
            is UploadState.UploadInProgress -> {
                uploadState.recordsTransferred.toString()
            }

            is UploadState.UploadComplete -> {
                uploadState.totalRecords.toString()
            }

            else -> {
                ""
            }
        }
    }

    // samplePeriod is shown as an unsigned whole number with an "ms" suffix.
    private fun sampleRateString(probeState: Probe): String {
        return probeState.sessionInfo?.let {
            "${it.samplePeriod.toUInt()} ms"
        } ?: run {
            ""
        }
    }

    // Formats the whole sessionInfo object through its string form, not just the ID, or returns an
    // empty string when it is absent.
    private fun sessionId(probeState: Probe): String {
        return probeState.sessionInfo?.let {
            "$it"
        } ?: run {
            ""
        }
    }
}
