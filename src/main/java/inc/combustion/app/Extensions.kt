/*
 * Top-level extension helpers for the app. They detect the soft keyboard from a View's visible
 * frame and, in Compose, clear focus once the keyboard is dismissed. They parse stored enum names
 * back into probe prediction and virtual-sensor enums, falling back to defaults, and judge a
 * probe's prediction status. They format temperatures into whole and tenths parts, return fixed
 * food-safe completion criteria per product, and map physical sensor roles to virtual sensor slots
 * and back. The only state is per-composition state inside clearFocusOnKeyboardDismiss, which must
 * see the keyboard open before a close counts.
 */
package inc.combustion.app

import android.graphics.Rect
import android.view.View

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import inc.combustion.app.ui.components.SensorRole
import inc.combustion.app.ui.components.rememberIsKeyboardOpen
import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.Device
import inc.combustion.framework.service.FirmwareVersion
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.LoggedProbeDataPoint
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import inc.combustion.framework.service.ProbePredictionType
import inc.combustion.framework.service.ProbeVirtualSensors

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.GregorianCalendar

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract
import kotlin.math.floor

import inc.combustion.app.screens.foodsafe.FoodSafeCategory

/**
 * Do nothing
 */
val doNothing = {}

/**
 * The log tag for the calling class.
 */
val Any.LOG_TAG: String get() = javaClass.simpleName

/**
 * Returns true if the keyboard is open, false otherwise.
 */
fun View.isKeyboardOpen(): Boolean {
    // Filled by getWindowVisibleDisplayFrame with the part of the window still visible; its bottom
    // edge moves up when the keypad covers the screen.
    val r = Rect()

    getWindowVisibleDisplayFrame(r)
    // Whole root view height, compared against the visible bottom to find how much is hidden below
    // it.
    val screenHeight = rootView.height

    // r.bottom is the position above soft keypad
    val keypadHeight = screenHeight - r.bottom

    // Example: screenHeight 2000 and r.bottom 1400 give a keypadHeight of 600, which is more than
    // 300, so the result is true. Any hidden strip of 15% of the screen or less counts as closed.
    return keypadHeight > screenHeight * 0.15 // 0.15 ratio is perhaps enough to determine keypad height.
}

/**
 * While the element is focused, invokes [onDismiss] and clears focus once the keyboard closes
 * after having appeared since the element last gained focus.
 */
fun Modifier.clearFocusOnKeyboardDismiss(onDismiss: () -> Unit): Modifier = composed {
    // Both flags are remembered across recompositions. Only focus events reset
    // keyboardAppearedSinceLastFocused, and only the effect below sets it.
    var isFocused by remember { mutableStateOf(false) }
    var keyboardAppearedSinceLastFocused by remember { mutableStateOf(false) }
    // The keyboard is observed only while focused. When focus is lost, this branch leaves
    // composition and the LaunchedEffect is cancelled, so a later close cannot call onDismiss.
    if (isFocused) {
        val isKeyboardOpen = rememberIsKeyboardOpen()
        val focusManager = LocalFocusManager.current

        // Relaunched each time the open state changes. If focus arrives while the keyboard is
        // closed, the first run sees false with the flag unset and does nothing. Opening then sets
        // the flag, and only the next close dismisses.
        LaunchedEffect(isKeyboardOpen.value) {
            if (isKeyboardOpen.value) {
                keyboardAppearedSinceLastFocused = true
            } else if (keyboardAppearedSinceLastFocused) {
                // onDismiss runs before focus is cleared. Clearing focus then fires onFocusEvent
                // with isFocused false, which removes this effect on the next composition.
                onDismiss()
                focusManager.clearFocus()
            }
        }
    }
    // Focus events can repeat the same state, so state is written only on a real change. The flag
    // is reset on each gain of focus, so a keyboard from an earlier focus session cannot trigger a
    // dismiss.
    onFocusEvent {
        if (isFocused != it.isFocused) {
            isFocused = it.isFocused
            if (isFocused) {
                keyboardAppearedSinceLastFocused = false
            }
        }
    }
}

/**
 * Converts a string to a [ProbePredictionState] object.
 *
 * @param value The string representation of the [ProbePredictionState].
 */
fun ProbePredictionState.Companion.fromString(value: String): ProbePredictionState {
    // Matches against each enum value's toString exactly. Any other spelling, case or empty string
    // yields UNKNOWN rather than throwing.
    return ProbePredictionState.values().find { i -> i.toString() == value } ?: ProbePredictionState.UNKNOWN
}

/**
 * Checks if the prediction state indicates that a probe is inserted into food
 */
fun ProbePredictionState?.isProbeInserted() = this != ProbePredictionState.PROBE_NOT_INSERTED

/**
 * Checks if the prediction state indicates the users has started the cooking process
 */
fun ProbePredictionState?.isHeatStarted() = this == ProbePredictionState.COOKING ||
        this == ProbePredictionState.PREDICTING ||
        this == ProbePredictionState.REMOVAL_PREDICTION_DONE

/**
 * Checks if the probe prediction mode is running a removal prediction.
 */
val Probe.isPredictionRunning get() = predictionMode == ProbePredictionMode.TIME_TO_REMOVAL

/**
 * Checks if the probe has sent a complete prediction. If it reports completing in the past but
 * also reporting it is still predicting, that is not complete. If it reports that it is done (even
 * if it then begins predicting again) that is complete and the food should be removed.
 *
 * If, somehow, this gets invoked when prediction is not running or some of the required fields are
 * null, assume the prediction is not done and return false.
 */
val Probe.isPredictionComplete: Boolean get() {
    // Only TIME_TO_REMOVAL counts. Any other mode, such as one predicting a resting state, never
    // reports complete here.
    if (!isPredictionRunning) return false

    val setPoint = setPointTemperatureCelsius ?: return false
    val temp = coreTemperatureCelsius ?: return false
    val state = predictionState ?: return false

    // Example: set point 57 and core 58 with state COOKING give true. The same temperatures with
    // state PREDICTING give false. REMOVAL_PREDICTION_DONE gives true at any temperature. A core
    // temperature equal to the set point is not enough, because the comparison is strict.
    return (state != ProbePredictionState.PREDICTING && temp > setPoint) ||
            (state == ProbePredictionState.REMOVAL_PREDICTION_DONE)
}

/**
 * Rounds a timestamp down to the nearest second, zeroing out its milliseconds.
 */
fun GregorianCalendar.millisRoundedDownToSeconds() = (floor((this.timeInMillis / 1000).toDouble()) * 1000).toLong()

/**
 * Builds a calendar in the default time zone and locale, then treats the receiver as epoch
 * milliseconds.
 */
fun Long.toGregorianCalendar(): GregorianCalendar {
    val calendar = GregorianCalendar()
    calendar.timeInMillis = this

    return calendar
}

/**
 * Translate product type to user friendly names
 *
 * note: Also used for DFU announcements
 */
fun CombustionProductType.toDisplayString(): String = when (this) {
    // The when is exhaustive with no else, so a new product type will not compile until it gets a
    // name here.
    CombustionProductType.UNKNOWN -> "Unknown Device"
    CombustionProductType.PROBE -> "Thermometer"
    CombustionProductType.DISPLAY -> "Display"
    CombustionProductType.CHARGER -> "Booster"
}

/**
 * Translate the product information from the MeatNet repeater node into a CombustionProductType enum
 * and a display string.
 */
fun Device.getDfuProductInfo(): Pair<CombustionProductType?, String> {
    // A device with no product type gives (null, "Unknown Device").
    return productType?.run {
        when (this) {
            // A DISPLAY advertisement is treated as a repeater, and the real product comes from
            // modelInformation. DISPLAY or CHARGER there pass through. Any other model type gives
            // (UNKNOWN, "Unknown Device"). Missing model information gives (UNKNOWN, "Repeater
            // Device").
            CombustionProductType.DISPLAY -> modelInformation?.productType?.let {
                when (it) {
                    // Valid, expected repeater products
                    CombustionProductType.DISPLAY,
                    CombustionProductType.CHARGER -> Pair(it, it.toDisplayString())

                    // Invalid repeater products
                    else -> Pair(CombustionProductType.UNKNOWN, "Unknown Device")
                }
            } ?: Pair(CombustionProductType.UNKNOWN, "Repeater Device")
            // These types need no model lookup and are paired with their own display names. The
            // empty-string fallback applies only if productType reads as null here.
            CombustionProductType.UNKNOWN,
            CombustionProductType.PROBE,
            CombustionProductType.CHARGER -> Pair(productType, productType?.toDisplayString() ?: "")
        }
    } ?: Pair(null, "Unknown Device")
}

/**
 * Given a double temperature, convert it to the proper format for the UI.
 *
 * Returns a Pair for concatenating the 1/10th decimal places accordingly.
 */
fun Double?.temperatureString(
    displayTenths: Boolean,
    round: Boolean = false,
    defaultValue: String = "--"
): Pair<String, String?> {
    return this?.let {
        // Goes through the Double's decimal string so the BigDecimal holds the printed value, not
        // its binary expansion. It then truncates to two places, for example 72.468 to 72.46.
        val bdValue = BigDecimal(it.toString()).setScale(2, RoundingMode.DOWN)

        return if (displayTenths)
            // This return leaves temperatureString directly from inside let. Example with tenths:
            // 72.46 gives ("72","4") unrounded or ("72","5") with HALF_UP. Without tenths, 72.56
            // goes to 72.6 and then to 73 when round, or 72 when not. 72.5 gives 72 either way
            // because of HALF_DOWN.
            bdValue.setScale(1, if (round) RoundingMode.HALF_UP else RoundingMode.DOWN).toString()
                .split(".")
                .run { Pair(first(), last()) }
        else Pair(
            bdValue.setScale(1, RoundingMode.HALF_DOWN).setScale(
                0,
                if (round) RoundingMode.HALF_DOWN else RoundingMode.DOWN
            )
                .toString(),
            null
        )
    } ?: Pair(defaultValue, null)
}

/**
 * Determine if the app is currently showing any user interface to the user.
 */
val LifecycleOwner.isAppOnForeground: Boolean
    get() = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

/**
 * Returns the completion criteria of the product
 */
fun FoodSafeData.Integrated.Product.getCompletionCriteria(): FoodSafeData.Integrated.CompletionCriteria =
    when (this) {
        // Arguments are positional in the order of the CompletionCriteria constructor. Several
        // products share identical rows, for example Other and SeafoodStuffed.
        FoodSafeData.Integrated.Product.Poultry -> FoodSafeData.Integrated.CompletionCriteria(
            58.00,
            6.30,
            60.00,
            246.0,
            7.00
        )
        FoodSafeData.Integrated.Product.PoultryGround -> FoodSafeData.Integrated.CompletionCriteria(
            63.00,
            6.30,
            60.00,
            246.0,
            7.00
        )
        FoodSafeData.Integrated.Product.Meats -> FoodSafeData.Integrated.CompletionCriteria(
            54.60,
            5.80,
            60.00,
            110.8,
            6.50
        )
        FoodSafeData.Integrated.Product.MeatsGround -> FoodSafeData.Integrated.CompletionCriteria(
            63.00,
            5.80,
            60.00,
            110.8,
            6.50
        )
        FoodSafeData.Integrated.Product.Other -> FoodSafeData.Integrated.CompletionCriteria(
            63.00,
            7.50,
            62.80,
            170.0,
            6.00
        )
        FoodSafeData.Integrated.Product.Seafood -> FoodSafeData.Integrated.CompletionCriteria(
            63.00,
            6.70,
            62.80,
            2.5,
            6.00
        )
        FoodSafeData.Integrated.Product.SeafoodGround -> FoodSafeData.Integrated.CompletionCriteria(
            63.00,
            6.70,
            62.80,
            30.0,
            6.00
        )
        FoodSafeData.Integrated.Product.SeafoodStuffed -> FoodSafeData.Integrated.CompletionCriteria(
            63.00,
            7.50,
            62.80,
            170.0,
            6.00
        )
        FoodSafeData.Integrated.Product.DairyMilkLessThan10PercentFat -> FoodSafeData.Integrated.CompletionCriteria(
            63.00,
            4.30,
            63.00,
            360.0,
            5.00
        )
        FoodSafeData.Integrated.Product.DairyCreamsGreaterThan10PercentFat -> FoodSafeData.Integrated.CompletionCriteria(
            65.80,
            4.50,
            65.60,
            360.0,
            5.00
        )
        FoodSafeData.Integrated.Product.DairyOther -> FoodSafeData.Integrated.CompletionCriteria(
            68.50,
            7.10,
            68.30,
            360.0,
            5.00
        )
        FoodSafeData.Integrated.Product.Eggs -> FoodSafeData.Integrated.CompletionCriteria(
            58.00,
            5.03,
            57.50,
            252.2,
            6.00
        )
        FoodSafeData.Integrated.Product.EggsYolk -> FoodSafeData.Integrated.CompletionCriteria(
            59.60,
            7.12,
            59.40,
            178.1,
            6.20
        )
        FoodSafeData.Integrated.Product.EggsWhite -> FoodSafeData.Integrated.CompletionCriteria(
            55.800000000000004,
            3.27,
            55.60,
            321.6,
            5.70
        )
        // Custom takes every value from the constructor's default arguments.
        FoodSafeData.Integrated.Product.Custom -> FoodSafeData.Integrated.CompletionCriteria()
    }

/**
 * Checks if the probe is active and predicting a finish time.
 */
val Probe?.isPredictionActive: Boolean get() = this?.predictionMode?.let {
    // A null probe or null mode gives false. Every mode other than NONE counts as active,
    // including TIME_TO_REMOVAL.
    it != ProbePredictionMode.NONE
} ?: false

/**
 * True only for the Integrated variant. Any other FoodSafeData subtype reads as inactive.
 */
val FoodSafeData.isFoodSafeActive: Boolean
    get() = this is FoodSafeData.Integrated

/**
 * Null firmware gives null, not false. The comparison is strict, so version 1.3.0 itself is
 * unsupported and anything ordered above it is supported.
 */
val FirmwareVersion?.isFoodSafeSupported: Boolean?
    get() = this?.let { firmware ->
        firmware > FirmwareVersion(1, 3, 0, null)
    }

/**
 * Fewer than two points fall back to 5000. Otherwise only the first two entries are used.
 */
val List<LoggedProbeDataPoint>.samplePeriod: Int
    get() = if (size < 2) 5000 else {
        // The pair is ordered by sequence number so the time and sequence differences are taken in
        // the same direction. Example: seq 10 at 1000 ms and seq 12 at 6000 ms give 5000 / 2 =
        // 2500.
        if (this[0].sequenceNumber < this[1].sequenceNumber) {
            Pair(this[0], this[1])
        } else {
            Pair(this[1], this[0])
        }.let { (lower, higher) ->
            ((higher.timestamp.time - lower.timestamp.time).toUInt() / (higher.sequenceNumber - lower.sequenceNumber)).toInt()
        }
    }

/**
 * Yields "category-form" when the product has a category and a form with a non-empty title. With
 * no form title it yields the category name, and with no category it yields "".
 */
fun FoodSafeData.Integrated.Product.toDecorativeString(): String {
    val category = FoodSafeCategory.getCategory(this)
    val form = category?.getForm(this)
    return if (category != null && form != null && form.title.isNullOrEmpty().not()) {
        "${category.name}-${form.title}"
    } else {
        category?.name ?: ""
    }
}

/**
 * Prediction Prediction Mode
 */
fun ProbePredictionMode.Companion.fromString(value: String): ProbePredictionMode {
    // Unmatched or empty names fall back to NONE.
    return ProbePredictionMode.values().find { i -> i.toString() == value } ?: ProbePredictionMode.NONE
}

/**
 * Prediction Prediction Type
 */
fun ProbePredictionType.Companion.fromString(value: String): ProbePredictionType {
    // Unmatched or empty names fall back to NONE.
    return ProbePredictionType.values().find { i -> i.toString() == value } ?: ProbePredictionType.NONE
}

/**
 * Virtual Sensors
 */
fun ProbeVirtualSensors.Companion.fromPhysicalSensors(
    corePhysicalSensor: SensorRole?,
    surfacePhysicalSensor: SensorRole?,
    ambientPhysicalSensor: SensorRole?
): ProbeVirtualSensors {
    // Each slot is mapped independently. A null or disallowed role for one slot falls back to that
    // slot's value in DEFAULT without affecting the other two.
    return ProbeVirtualSensors(
        virtualCoreSensor = ProbeVirtualSensors.VirtualCoreSensor.fromPhysicalSensor(
            corePhysicalSensor
        ),
        virtualSurfaceSensor = ProbeVirtualSensors.VirtualSurfaceSensor.fromPhysicalSensor(
            surfacePhysicalSensor
        ),
        virtualAmbientSensor = ProbeVirtualSensors.VirtualAmbientSensor.fromPhysicalSensor(
            ambientPhysicalSensor
        )
    )
}
fun ProbeVirtualSensors.VirtualCoreSensor.Companion.fromPhysicalSensor(
    sensor: SensorRole?
): ProbeVirtualSensors.VirtualCoreSensor = sensor?.run {
    // The core slot accepts T1 through T6. T7, T8 or null take DEFAULT's core sensor.
    when (this) {
        SensorRole.T1 -> ProbeVirtualSensors.VirtualCoreSensor.T1
        SensorRole.T2 -> ProbeVirtualSensors.VirtualCoreSensor.T2
        SensorRole.T3 -> ProbeVirtualSensors.VirtualCoreSensor.T3
        SensorRole.T4 -> ProbeVirtualSensors.VirtualCoreSensor.T4
        SensorRole.T5 -> ProbeVirtualSensors.VirtualCoreSensor.T5
        SensorRole.T6 -> ProbeVirtualSensors.VirtualCoreSensor.T6
        else -> ProbeVirtualSensors.DEFAULT.virtualCoreSensor
    }
} ?: ProbeVirtualSensors.DEFAULT.virtualCoreSensor
/**
 * A null or unmatched string takes DEFAULT's core sensor.
 */
fun ProbeVirtualSensors.VirtualCoreSensor.Companion.fromString(sensor: String?): ProbeVirtualSensors.VirtualCoreSensor {
    return ProbeVirtualSensors.VirtualCoreSensor.values().find { f -> f.toString() == sensor } ?: ProbeVirtualSensors.DEFAULT.virtualCoreSensor
}
/**
 * This is the exact inverse of fromPhysicalSensor for T1 through T6, so a round trip keeps the
 * choice.
 */
fun ProbeVirtualSensors.VirtualCoreSensor.toPhysicalSensor(): SensorRole {
    return when (this) {
        ProbeVirtualSensors.VirtualCoreSensor.T1 -> SensorRole.T1
        ProbeVirtualSensors.VirtualCoreSensor.T2 -> SensorRole.T2
        ProbeVirtualSensors.VirtualCoreSensor.T3 -> SensorRole.T3
        ProbeVirtualSensors.VirtualCoreSensor.T4 -> SensorRole.T4
        ProbeVirtualSensors.VirtualCoreSensor.T5 -> SensorRole.T5
        ProbeVirtualSensors.VirtualCoreSensor.T6 -> SensorRole.T6
    }
}

fun ProbeVirtualSensors.VirtualSurfaceSensor.Companion.fromPhysicalSensor(
    sensor: SensorRole?
): ProbeVirtualSensors.VirtualSurfaceSensor {
    // The surface slot accepts T4 through T7. Any other role or null takes DEFAULT's surface
    // sensor.
    return sensor?.run {
        when (this) {
            SensorRole.T4 -> ProbeVirtualSensors.VirtualSurfaceSensor.T4
            SensorRole.T5 -> ProbeVirtualSensors.VirtualSurfaceSensor.T5
            SensorRole.T6 -> ProbeVirtualSensors.VirtualSurfaceSensor.T6
            SensorRole.T7 -> ProbeVirtualSensors.VirtualSurfaceSensor.T7
            else -> ProbeVirtualSensors.DEFAULT.virtualSurfaceSensor
        }
    } ?: ProbeVirtualSensors.DEFAULT.virtualSurfaceSensor
}
/**
 * A null or unmatched string takes DEFAULT's surface sensor.
 */
fun ProbeVirtualSensors.VirtualSurfaceSensor.Companion.fromString(sensor: String?): ProbeVirtualSensors.VirtualSurfaceSensor {
    return ProbeVirtualSensors.VirtualSurfaceSensor.values().find { f -> f.toString() == sensor } ?: ProbeVirtualSensors.DEFAULT.virtualSurfaceSensor
}
/**
 * This is the inverse of the surface fromPhysicalSensor mapping for T4 through T7.
 */
fun ProbeVirtualSensors.VirtualSurfaceSensor.toPhysicalSensor(): SensorRole {
    return when (this) {
        ProbeVirtualSensors.VirtualSurfaceSensor.T4 -> SensorRole.T4
        ProbeVirtualSensors.VirtualSurfaceSensor.T5 -> SensorRole.T5
        ProbeVirtualSensors.VirtualSurfaceSensor.T6 -> SensorRole.T6
        ProbeVirtualSensors.VirtualSurfaceSensor.T7 -> SensorRole.T7
    }
}

fun ProbeVirtualSensors.VirtualAmbientSensor.Companion.fromPhysicalSensor(
    sensor: SensorRole?
): ProbeVirtualSensors.VirtualAmbientSensor = sensor?.run {
    // The ambient slot accepts T5 through T8. Any other role or null takes DEFAULT's ambient
    // sensor.
    when (this) {
        SensorRole.T5 -> ProbeVirtualSensors.VirtualAmbientSensor.T5
        SensorRole.T6 -> ProbeVirtualSensors.VirtualAmbientSensor.T6
        SensorRole.T7 -> ProbeVirtualSensors.VirtualAmbientSensor.T7
        SensorRole.T8 -> ProbeVirtualSensors.VirtualAmbientSensor.T8
        else -> ProbeVirtualSensors.DEFAULT.virtualAmbientSensor
    }
} ?: ProbeVirtualSensors.DEFAULT.virtualAmbientSensor
/**
 * A null or unmatched string takes DEFAULT's ambient sensor.
 */
fun ProbeVirtualSensors.VirtualAmbientSensor.Companion.fromString(sensor: String?): ProbeVirtualSensors.VirtualAmbientSensor {
    return ProbeVirtualSensors.VirtualAmbientSensor.values().find { f -> f.toString() == sensor } ?: ProbeVirtualSensors.DEFAULT.virtualAmbientSensor
}
/**
 * This is the inverse of the ambient fromPhysicalSensor mapping for T5 through T8.
 */
fun ProbeVirtualSensors.VirtualAmbientSensor.toPhysicalSensor(): SensorRole {
    return when (this) {
        ProbeVirtualSensors.VirtualAmbientSensor.T5 -> SensorRole.T5
        ProbeVirtualSensors.VirtualAmbientSensor.T6 -> SensorRole.T6
        ProbeVirtualSensors.VirtualAmbientSensor.T7 -> SensorRole.T7
        ProbeVirtualSensors.VirtualAmbientSensor.T8 -> SensorRole.T8
    }
}

/**
 * NaNs can come in a lot of forms. Check them all.
 */
fun Double?.nanAsNull(): Double? = this?.run {
    // isNaN matches every NaN bit pattern. Infinities are not NaN and pass through unchanged.
    if (isNaN()) null else this
}

/**
 * Determine if the response was successful or not
 */
@OptIn(ExperimentalContracts::class)
fun GenericNodeResponse?.failed(): Boolean {
    // A null response counts as failed. The contract lets callers that get false use the response
    // as non-null without another check.
    contract { returns(false) implies (this@failed != null) }
    return this?.run {
        !success
    } ?: true
}
