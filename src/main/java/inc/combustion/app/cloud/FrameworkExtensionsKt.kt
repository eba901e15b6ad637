/*
 * Converts the framework's probe and food-safety values to fixed uppercase strings and back, and
 * builds a CloudProbeStatusDocument from a Probe out of those conversions. Each enum gets a
 * toFirestore extension that returns its string and a companion fromFirestore that reverses it.
 * Every reverse lookup returns null for text it does not recognise, except Integrated.Product,
 * which falls back to Other. Probe.toFirestore is the entry point: it calls the per-field
 * converters, which in turn call the nested converters for virtual sensors, food-safe data and
 * status, plus a helper that expands overheating sensor indices into eight flags. Nothing here
 * keeps state, so the functions can be called in any order.
 */
package inc.combustion.app.cloud

import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus
import inc.combustion.framework.service.OverheatingSensors
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbeBatteryStatus
import inc.combustion.framework.service.ProbeColor
import inc.combustion.framework.service.ProbeID
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbePredictionType
import inc.combustion.framework.service.ProbeVirtualSensors

/**
 * The when has no else, so it compiles only while every ProbeID case is listed; a new case must be
 * added both here and in fromFirestore to keep the two directions in step.
 */
fun ProbeID.toFirestore(): String {
    return when (this) {
        ProbeID.ID1 -> "ID1"
        ProbeID.ID2 -> "ID2"
        ProbeID.ID3 -> "ID3"
        ProbeID.ID4 -> "ID4"
        ProbeID.ID5 -> "ID5"
        ProbeID.ID6 -> "ID6"
        ProbeID.ID7 -> "ID7"
        ProbeID.ID8 -> "ID8"
    }
}

/**
 * Matching is exact and case-sensitive, so "ID3" gives ProbeID.ID3, while "id3", an empty string
 * or a null field all give null for the caller to handle.
 */
fun ProbeID.Companion.fromFirestore(fs: String?): ProbeID? {
    return when (fs) {
        "ID1" -> ProbeID.ID1
        "ID2" -> ProbeID.ID2
        "ID3" -> ProbeID.ID3
        "ID4" -> ProbeID.ID4
        "ID5" -> ProbeID.ID5
        "ID6" -> ProbeID.ID6
        "ID7" -> ProbeID.ID7
        "ID8" -> ProbeID.ID8
        else -> null
    }
}

/**
 * Like ProbeID, the exhaustive when forces every ProbeColor case to have a string here, and each
 * string matches its constant name.
 */
fun ProbeColor.toFirestore(): String {
    return when (this) {
        ProbeColor.COLOR1 -> "COLOR1"
        ProbeColor.COLOR2 -> "COLOR2"
        ProbeColor.COLOR3 -> "COLOR3"
        ProbeColor.COLOR4 -> "COLOR4"
        ProbeColor.COLOR5 -> "COLOR5"
        ProbeColor.COLOR6 -> "COLOR6"
        ProbeColor.COLOR7 -> "COLOR7"
        ProbeColor.COLOR8 -> "COLOR8"
    }
}

/**
 * Any text other than the eight exact color strings, including null, gives null rather than a
 * default color.
 */
fun ProbeColor.Companion.fromFirestore(fs: String?): ProbeColor? {
    return when (fs) {
        "COLOR1" -> ProbeColor.COLOR1
        "COLOR2" -> ProbeColor.COLOR2
        "COLOR3" -> ProbeColor.COLOR3
        "COLOR4" -> ProbeColor.COLOR4
        "COLOR5" -> ProbeColor.COLOR5
        "COLOR6" -> ProbeColor.COLOR6
        "COLOR7" -> ProbeColor.COLOR7
        "COLOR8" -> ProbeColor.COLOR8
        else -> null
    }
}

/**
 * Only the two battery states are stored, and the exhaustive when makes any added state a compile
 * error here.
 */
fun ProbeBatteryStatus.toFirestore(): String {
    return when (this) {
        ProbeBatteryStatus.OK -> "OK"
        ProbeBatteryStatus.LOW_BATTERY -> "LOW_BATTERY"
    }
}

/**
 * A missing or unknown battery string gives null rather than being treated as OK.
 */
fun ProbeBatteryStatus.Companion.fromFirestore(fs: String?): ProbeBatteryStatus? {
    return when (fs) {
        "OK" -> ProbeBatteryStatus.OK
        "LOW_BATTERY" -> ProbeBatteryStatus.LOW_BATTERY
        else -> null
    }
}

/**
 * The virtual core, surface and ambient sensors share strings such as "T4", "T5" and "T6", so
 * stored text means nothing without knowing which field it came from.
 */
fun ProbeVirtualSensors.VirtualCoreSensor.toFirestore(): String {
    return when (this) {
        ProbeVirtualSensors.VirtualCoreSensor.T1 -> "T1"
        ProbeVirtualSensors.VirtualCoreSensor.T2 -> "T2"
        ProbeVirtualSensors.VirtualCoreSensor.T3 -> "T3"
        ProbeVirtualSensors.VirtualCoreSensor.T4 -> "T4"
        ProbeVirtualSensors.VirtualCoreSensor.T5 -> "T5"
        ProbeVirtualSensors.VirtualCoreSensor.T6 -> "T6"
    }
}

/**
 * Unlike the ProbeID and color readers, this one takes a non-null String, so the caller must deal
 * with a missing field before calling it.
 */
fun ProbeVirtualSensors.VirtualCoreSensor.Companion.fromFirestore(fs: String): ProbeVirtualSensors.VirtualCoreSensor? {
    return when (fs) {
        "T1" -> ProbeVirtualSensors.VirtualCoreSensor.T1
        "T2" -> ProbeVirtualSensors.VirtualCoreSensor.T2
        "T3" -> ProbeVirtualSensors.VirtualCoreSensor.T3
        "T4" -> ProbeVirtualSensors.VirtualCoreSensor.T4
        "T5" -> ProbeVirtualSensors.VirtualCoreSensor.T5
        "T6" -> ProbeVirtualSensors.VirtualCoreSensor.T6
        else -> null
    }
}

/**
 * Surface sensors cover T4 to T7, so "T7" is valid here but not for the core sensor.
 */
fun ProbeVirtualSensors.VirtualSurfaceSensor.toFirestore(): String {
    return when (this) {
        ProbeVirtualSensors.VirtualSurfaceSensor.T4 -> "T4"
        ProbeVirtualSensors.VirtualSurfaceSensor.T5 -> "T5"
        ProbeVirtualSensors.VirtualSurfaceSensor.T6 -> "T6"
        ProbeVirtualSensors.VirtualSurfaceSensor.T7 -> "T7"
    }
}

/**
 * A core-only value such as "T1" is not a surface sensor and gives null here.
 */
fun ProbeVirtualSensors.VirtualSurfaceSensor.Companion.fromFirestore(fs: String): ProbeVirtualSensors.VirtualSurfaceSensor? {
    return when (fs) {
        "T4" -> ProbeVirtualSensors.VirtualSurfaceSensor.T4
        "T5" -> ProbeVirtualSensors.VirtualSurfaceSensor.T5
        "T6" -> ProbeVirtualSensors.VirtualSurfaceSensor.T6
        "T7" -> ProbeVirtualSensors.VirtualSurfaceSensor.T7
        else -> null
    }
}

/**
 * Ambient sensors cover T5 to T8, the only range that includes "T8".
 */
fun ProbeVirtualSensors.VirtualAmbientSensor.toFirestore(): String {
    return when (this) {
        ProbeVirtualSensors.VirtualAmbientSensor.T5 -> "T5"
        ProbeVirtualSensors.VirtualAmbientSensor.T6 -> "T6"
        ProbeVirtualSensors.VirtualAmbientSensor.T7 -> "T7"
        ProbeVirtualSensors.VirtualAmbientSensor.T8 -> "T8"
    }
}

/**
 * Reading "T4" here gives null even though it is a valid core or surface value.
 */
fun ProbeVirtualSensors.VirtualAmbientSensor.Companion.fromFirestore(fs: String): ProbeVirtualSensors.VirtualAmbientSensor? {
    return when (fs) {
        "T5" -> ProbeVirtualSensors.VirtualAmbientSensor.T5
        "T6" -> ProbeVirtualSensors.VirtualAmbientSensor.T6
        "T7" -> ProbeVirtualSensors.VirtualAmbientSensor.T7
        "T8" -> ProbeVirtualSensors.VirtualAmbientSensor.T8
        else -> null
    }
}

/**
 * Builds the nested sensor object by converting each of the three selections with its own
 * toFirestore, so each field holds a plain "T" string.
 */
internal fun ProbeVirtualSensors.toFirestore(): CloudProbeStatusDocument.VirtualSensors {
    return CloudProbeStatusDocument.VirtualSensors(
        virtualCoreSensor = virtualCoreSensor.toFirestore(),
        virtualSurfaceSensor = virtualSurfaceSensor.toFirestore(),
        virtualAmbientSensor = virtualAmbientSensor.toFirestore(),
    )
}

/**
 * Any state not listed, including UNKNOWN itself, is written as "UNKNOWN", and fromFirestore turns
 * that back into ProbePredictionState.UNKNOWN, not the original value.
 */
fun ProbePredictionState.toFirestore(): String {
    return when (this) {
        ProbePredictionState.PROBE_NOT_INSERTED -> "PROBE_NOT_INSERTED"
        ProbePredictionState.PROBE_INSERTED -> "PROBE_INSERTED"
        ProbePredictionState.COOKING -> "COOKING"
        ProbePredictionState.PREDICTING -> "PREDICTING"
        ProbePredictionState.REMOVAL_PREDICTION_DONE -> "REMOVAL_PREDICTION_DONE"
        else -> "UNKNOWN"
    }
}

/**
 * A null or unrecognised string gives null, which differs from the literal "UNKNOWN", which gives
 * the UNKNOWN state.
 */
fun ProbePredictionState.Companion.fromFirestore(fs: String?): ProbePredictionState? {
    return when (fs) {
        "PROBE_NOT_INSERTED" -> ProbePredictionState.PROBE_NOT_INSERTED
        "PROBE_INSERTED" -> ProbePredictionState.PROBE_INSERTED
        "COOKING" -> ProbePredictionState.COOKING
        "PREDICTING" -> ProbePredictionState.PREDICTING
        "REMOVAL_PREDICTION_DONE" -> ProbePredictionState.REMOVAL_PREDICTION_DONE
        "UNKNOWN" -> ProbePredictionState.UNKNOWN
        else -> null
    }
}

/**
 * Every mode other than the two listed is written as "NONE", so fromFirestore reads all of them
 * back as ProbePredictionMode.NONE.
 */
fun ProbePredictionMode.toFirestore(): String {
    return when (this) {
        ProbePredictionMode.TIME_TO_REMOVAL -> "TIME_TO_REMOVAL"
        ProbePredictionMode.REMOVAL_AND_RESTING -> "REMOVAL_AND_RESTING"
        else -> "NONE"
    }
}

/**
 * Null or unknown text gives null, while the literal "NONE" gives the NONE mode.
 */
fun ProbePredictionMode.Companion.fromFirestore(fs: String?): ProbePredictionMode? {
    return when (fs) {
        "TIME_TO_REMOVAL" -> ProbePredictionMode.TIME_TO_REMOVAL
        "REMOVAL_AND_RESTING" -> ProbePredictionMode.REMOVAL_AND_RESTING
        "NONE" -> ProbePredictionMode.NONE
        else -> null
    }
}

/**
 * As with the mode, any type other than REMOVAL or RESTING is stored as "NONE".
 */
fun ProbePredictionType.toFirestore(): String {
    return when (this) {
        ProbePredictionType.REMOVAL -> "REMOVAL"
        ProbePredictionType.RESTING -> "RESTING"
        else -> "NONE"
    }
}

/**
 * Null or unknown text gives null, which the caller must tell apart from ProbePredictionType.NONE.
 */
fun ProbePredictionType.Companion.fromFirestore(fs: String?): ProbePredictionType? {
    return when (fs) {
        "NONE" -> ProbePredictionType.NONE
        "REMOVAL" -> ProbePredictionType.REMOVAL
        "RESTING" -> ProbePredictionType.RESTING
        else -> null
    }
}

/**
 * The stored strings are uppercase and differ from the constant names, for example Simplified
 * becomes "SIMPLIFIED", so reading code must use these exact strings.
 */
fun FoodSafeData.Mode.toFirestore(): String {
    return when (this) {
        FoodSafeData.Mode.Simplified -> "SIMPLIFIED"
        FoodSafeData.Mode.Integrated -> "INTEGRATED"
    }
}

/**
 * Only the two uppercase spellings are accepted; "Simplified" as written in the constant name
 * gives null.
 */
fun FoodSafeData.Mode.Companion.fromFirestore(fs: String): FoodSafeData.Mode? {
    return when (fs) {
        "SIMPLIFIED" -> FoodSafeData.Mode.Simplified
        "INTEGRATED" -> FoodSafeData.Mode.Integrated
        else -> null
    }
}

/**
 * CookAndChill is stored in snake case as "COOK_AND_CHILL", so the string cannot be rebuilt from
 * the constant name by uppercasing alone.
 */
fun FoodSafeData.Serving.toFirestore(): String {
    return when (this) {
        FoodSafeData.Serving.Immediately -> "IMMEDIATELY"
        FoodSafeData.Serving.CookAndChill -> "COOK_AND_CHILL"
    }
}

/**
 * Unknown serving text gives null, not a default of Immediately.
 */
fun FoodSafeData.Serving.Companion.fromFirestore(fs: String): FoodSafeData.Serving? {
    return when (fs) {
        "IMMEDIATELY" -> FoodSafeData.Serving.Immediately
        "COOK_AND_CHILL" -> FoodSafeData.Serving.CookAndChill
        else -> null
    }
}

/**
 * Each product is stored in snake case, for example HamCookedAndReheated becomes
 * "HAM_COOKED_AND_REHEATED".
 */
fun FoodSafeData.Simplified.Product.toFirestore(): String {
    return when (this) {
        FoodSafeData.Simplified.Product.Default -> "DEFAULT"
        FoodSafeData.Simplified.Product.AnyPoultry -> "ANY_POULTRY"
        FoodSafeData.Simplified.Product.BeefCuts -> "BEEF_CUTS"
        FoodSafeData.Simplified.Product.PorkCuts -> "PORK_CUTS"
        FoodSafeData.Simplified.Product.VealCuts -> "VEAL_CUTS"
        FoodSafeData.Simplified.Product.LambCuts -> "LAMB_CUTS"
        FoodSafeData.Simplified.Product.GroundMeats -> "GROUND_MEATS"
        FoodSafeData.Simplified.Product.HamFreshOrSmoked -> "HAM_FRESH_OR_SMOKED"
        FoodSafeData.Simplified.Product.HamCookedAndReheated -> "HAM_COOKED_AND_REHEATED"
        FoodSafeData.Simplified.Product.Eggs -> "EGGS"
        FoodSafeData.Simplified.Product.FishAndShellfish -> "FISH_AND_SHELLFISH"
        FoodSafeData.Simplified.Product.Leftovers -> "LEFTOVERS"
        FoodSafeData.Simplified.Product.Casseroles -> "CASSEROLES"
    }
}

/**
 * Unknown text gives null, so a caller that needs a product must choose its own fallback, unlike
 * the Integrated reader, which falls back to Other.
 */
fun FoodSafeData.Simplified.Product.Companion.fromFirestore(fs: String): FoodSafeData.Simplified.Product? {
    return when (fs) {
        "DEFAULT" -> FoodSafeData.Simplified.Product.Default
        "ANY_POULTRY" -> FoodSafeData.Simplified.Product.AnyPoultry
        "BEEF_CUTS" -> FoodSafeData.Simplified.Product.BeefCuts
        "PORK_CUTS" -> FoodSafeData.Simplified.Product.PorkCuts
        "VEAL_CUTS" -> FoodSafeData.Simplified.Product.VealCuts
        "LAMB_CUTS" -> FoodSafeData.Simplified.Product.LambCuts
        "GROUND_MEATS" -> FoodSafeData.Simplified.Product.GroundMeats
        "HAM_FRESH_OR_SMOKED" -> FoodSafeData.Simplified.Product.HamFreshOrSmoked
        "HAM_COOKED_AND_REHEATED" -> FoodSafeData.Simplified.Product.HamCookedAndReheated
        "EGGS" -> FoodSafeData.Simplified.Product.Eggs
        "FISH_AND_SHELLFISH" -> FoodSafeData.Simplified.Product.FishAndShellfish
        "LEFTOVERS" -> FoodSafeData.Simplified.Product.Leftovers
        "CASSEROLES" -> FoodSafeData.Simplified.Product.Casseroles
        else -> null
    }
}

/**
 * The stored strings do not always follow the constant names, for example
 * DairyCreamsGreaterThan10PercentFat is stored as "DAIRY_CREAM_GREATERTHAN_10PERCENT_FAT" with a
 * singular CREAM, so the matching reader must copy these strings exactly.
 */
fun FoodSafeData.Integrated.Product.toFirestore(): String {
    return when (this) {
        FoodSafeData.Integrated.Product.Poultry -> "POULTRY"
        FoodSafeData.Integrated.Product.PoultryGround -> "POULTRY_GROUND"
        FoodSafeData.Integrated.Product.Meats -> "MEATS"
        FoodSafeData.Integrated.Product.MeatsGround -> "MEATS_GROUND"
        FoodSafeData.Integrated.Product.Seafood -> "SEAFOOD"
        FoodSafeData.Integrated.Product.SeafoodGround -> "SEAFOOD_GROUND"
        FoodSafeData.Integrated.Product.SeafoodStuffed -> "SEAFOOD_STUFFED"
        FoodSafeData.Integrated.Product.DairyMilkLessThan10PercentFat -> "DAIRY_MILK_LESSTHAN_10PERCENT_FAT"
        FoodSafeData.Integrated.Product.DairyCreamsGreaterThan10PercentFat -> "DAIRY_CREAM_GREATERTHAN_10PERCENT_FAT"
        FoodSafeData.Integrated.Product.DairyOther -> "DAIRY_OTHER"
        FoodSafeData.Integrated.Product.Other -> "OTHER"
        FoodSafeData.Integrated.Product.Eggs -> "EGGS"
        FoodSafeData.Integrated.Product.EggsYolk -> "EGGS_YOLK"
        FoodSafeData.Integrated.Product.EggsWhite -> "EGGS_WHITE"
        FoodSafeData.Integrated.Product.Custom -> "CUSTOM"
    }
}

/**
 * The return type is not nullable, and any unrecognised text, such as "POULTRY_WHOLE", becomes
 * Other. A document read and then written again would therefore store "OTHER" in place of the
 * original text.
 */
fun FoodSafeData.Integrated.Product.Companion.fromFirestore(fs: String): FoodSafeData.Integrated.Product {
    return when (fs) {
        "POULTRY" -> FoodSafeData.Integrated.Product.Poultry
        "POULTRY_GROUND" -> FoodSafeData.Integrated.Product.PoultryGround
        "MEATS" -> FoodSafeData.Integrated.Product.Meats
        "MEATS_GROUND" -> FoodSafeData.Integrated.Product.MeatsGround
        "SEAFOOD" -> FoodSafeData.Integrated.Product.Seafood
        "SEAFOOD_GROUND" -> FoodSafeData.Integrated.Product.SeafoodGround
        "SEAFOOD_STUFFED" -> FoodSafeData.Integrated.Product.SeafoodStuffed
        "DAIRY_MILK_LESSTHAN_10PERCENT_FAT" -> FoodSafeData.Integrated.Product.DairyMilkLessThan10PercentFat
        "DAIRY_CREAM_GREATERTHAN_10PERCENT_FAT" -> FoodSafeData.Integrated.Product.DairyCreamsGreaterThan10PercentFat
        "DAIRY_OTHER" -> FoodSafeData.Integrated.Product.DairyOther
        "OTHER" -> FoodSafeData.Integrated.Product.Other
        "EGGS" -> FoodSafeData.Integrated.Product.Eggs
        "EGGS_YOLK" -> FoodSafeData.Integrated.Product.EggsYolk
        "EGGS_WHITE" -> FoodSafeData.Integrated.Product.EggsWhite
        "CUSTOM" -> FoodSafeData.Integrated.Product.Custom
        else -> FoodSafeData.Integrated.Product.Other
    }
}

/**
 * Three states map to uppercase snake-case strings, such as SafetyImpossible to
 * "SAFETY_IMPOSSIBLE".
 */
fun FoodSafeStatus.State.toFirestore(): String {
    return when (this) {
        FoodSafeStatus.State.NotSafe -> "NOT_SAFE"
        FoodSafeStatus.State.Safe -> "SAFE"
        FoodSafeStatus.State.SafetyImpossible -> "SAFETY_IMPOSSIBLE"
    }
}

/**
 * Unknown text gives null, so a missing state is not mistaken for Safe or NotSafe.
 */
fun FoodSafeStatus.State.Companion.fromFirestore(fs: String): FoodSafeStatus.State? {
    return when (fs) {
        "NOT_SAFE" -> FoodSafeStatus.State.NotSafe
        "SAFETY_IMPOSSIBLE" -> FoodSafeStatus.State.SafetyImpossible
        "SAFE" -> FoodSafeStatus.State.Safe
        else -> null
    }
}

/**
 * Copies the five numeric criteria field for field, without converting or changing any values.
 */
internal fun FoodSafeData.Integrated.CompletionCriteria.toFirestore(): CloudProbeStatusDocument.CompletionCriteria {
    return CloudProbeStatusDocument.CompletionCriteria(
        selectedThresholdReferenceTemperature = selectedThresholdReferenceTemperature,
        zValue = zValue,
        referenceTemperature = referenceTemperature,
        dValueAtRt = dValueAtRt,
        targetLogReduction = targetLogReduction,
    )
}

/**
 * The when has no else and covers Integrated and Simplified. Only Integrated carries completion
 * criteria, so the Simplified branch stores null there, and readers must expect null for
 * simplified mode.
 */
internal fun FoodSafeData.toFirestore(): CloudProbeStatusDocument.FoodSafeData {
    return when (this) {
        is FoodSafeData.Integrated -> CloudProbeStatusDocument.FoodSafeData(
            mode = mode.toFirestore(),
            serving = serving.toFirestore(),
            productType = product.toFirestore(),
            completionCriteria = completionCriteria.toFirestore(),
        )

        is FoodSafeData.Simplified -> CloudProbeStatusDocument.FoodSafeData(
            mode = mode.toFirestore(),
            serving = serving.toFirestore(),
            productType = product.toFirestore(),
            completionCriteria = null,
        )
    }
}

/**
 * The state goes through its string converter, logReduction is copied as it is, and the seconds
 * and sequence counters are narrowed with toInt to match the document's fields.
 */
internal fun FoodSafeStatus.toFirestore(): CloudProbeStatusDocument.FoodSafeStatus {
    return CloudProbeStatusDocument.FoodSafeStatus(
        state = state.toFirestore(),
        logReduction = logReduction,
        secondsAboveThreshold = secondsAboveThreshold.toInt(),
        sequenceNumber = sequenceNumber.toInt()
    )
}

/**
 * Turns a set of sensor indices into exactly eight booleans, one per index from 0 to 7. For
 * example, values [1, 6] give [false, true, false, false, false, false, true, false], and any
 * index outside 0 to 7 is left out.
 */
private fun OverheatingSensors.toFirestore(): CloudProbeStatusDocument.OverheatingSensors {
    val overheatingSensors = (0..7).map { sensor ->
        values.contains(sensor)
    }.toList()

    return CloudProbeStatusDocument.OverheatingSensors(
        value = overheatingSensors
    )
}

/**
 * Nullable probe fields such as firmware version, session info, temperatures and prediction values
 * pass null through via safe calls. The id, color, battery status and virtual sensors are always
 * converted, and overheating sensors are always wrapped and expanded into the eight-flag list.
 */
internal fun Probe.toFirestore(): CloudProbeStatusDocument {
    return CloudProbeStatusDocument(
        firmwareVersion = fwVersion?.toString(),
        hardwareRevision = hwRevision,
        sessionID = sessionInfo?.sessionID,
        samplePeriod = sessionInfo?.samplePeriod?.toInt(),
        temperatures = temperaturesCelsius?.values,
        minSequenceNumber = minSequence?.toInt(),
        maxSequenceNumber = maxSequence?.toInt(),
        id = id.toFirestore(),
        color = color.toFirestore(),
        batteryStatus = batteryStatus.toFirestore(),
        virtualSensors = virtualSensors.toFirestore(),
        predictionState = predictionState?.toFirestore(),
        predictionMode = predictionMode?.toFirestore(),
        predictionType = predictionType?.toFirestore(),
        setPointTemperature = setPointTemperatureCelsius,
        heatStartTemperature = heatStartTemperatureCelsius,
        rawPredictionSeconds = rawPredictionSeconds?.toInt(),
        estimatedCoreC = estimatedCoreCelsius,
        foodSafeData = foodSafeData?.toFirestore(),
        foodSafeStatus = foodSafeStatus?.toFirestore(),
        overheatingSensors = OverheatingSensors(overheatingSensors).toFirestore(),
    )
}

/**
 * Returns a bitmask represented as a number
 */
fun List<Int>?.asBitmask(): Int {
    // The accumulator starts at zero, so a null or empty list gives 0.
    var i = 0
    this?.forEach {
        // Each entry sets the bit at that position, so [0, 3] gives 1 or 8, which is 9, and a
        // repeated entry changes nothing. Int shl uses only the low five bits of the shift amount,
        // so 32 sets bit 0 just as 0 does.
        i = i or (1 shl it)
    }
    return i
}
