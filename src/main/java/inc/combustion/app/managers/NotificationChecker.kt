/*
 * Turns each probe state update for one serial number into posted or dismissed system
 * notifications for cook readiness, almost-ready, food safety, overheating, low battery and a lost
 * prediction signal. Every update enters through handleProbeStateUpdate, which runs the per-type
 * checks in a fixed order and then caches the update as lastState, so later checks compare the new
 * state with the previous one. Per-type Date fields act as latches that stop a notification from
 * being re-posted on every update until some condition clears them. Posting goes through an
 * AppNotificationManager built for the same serial number, and each notify method first checks the
 * type's settings toggle and returns early when isAppOnForeground is true.
 */
package inc.combustion.app.managers

import android.content.Context
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import inc.combustion.app.isAppOnForeground
import inc.combustion.app.isPredictionComplete
import inc.combustion.app.data.FoodSafeNotificationData
import inc.combustion.app.data.FoodSafeProduct
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.cToF
import inc.combustion.app.repositories.PermissionsRepository
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.repositories.SettingsRepository
import inc.combustion.framework.service.DeviceConnectionState
import inc.combustion.framework.service.FoodSafeData
import inc.combustion.framework.service.FoodSafeStatus
import inc.combustion.framework.service.Probe
import inc.combustion.framework.service.ProbeBatteryStatus
import inc.combustion.framework.service.ProbePredictionMode
import inc.combustion.framework.service.ProbePredictionState
import java.util.Date

/**
 * context and permissions are used only to build the AppNotificationManager. The mutable latch
 * fields below have no synchronization, so interleaved calls to handleProbeStateUpdate would race
 * on them.
 */
class NotificationChecker(
    private val serialNumber: String,
    context: Context,
    private val preferencesRepository: PreferencesRepository,
    permissions: PermissionsRepository,
    private val settings: SettingsRepository,
    private val probeSyncManager: ProbeSyncManager
) {
    companion object {
        /**
         * Returns null in several cases: a null probe, missing food safe data or status, any
         * NotSafe state, and SafetyImpossible in Simplified mode. Only Integrated mode yields a
         * negative notification.
         */
        private fun foodSafeNotificationData(probeState: Probe?, units: TemperatureUnits): FoodSafeNotificationData? {
            if (probeState == null) return null

            val foodSafeData = probeState.foodSafeData ?: return null
            val foodSafeStatus = probeState.foodSafeStatus ?: return null

            // Check completion criteria for threshold achievement
            return when (foodSafeData) {
                is FoodSafeData.Simplified -> {
                    // Both inner whens are used as values, so they must cover every
                    // FoodSafeStatus.State. Adding a state will not compile until it is handled
                    // here.
                    when (foodSafeStatus.state) {
                        FoodSafeStatus.State.Safe -> {
                            // Simplified threshold reached
                            val productName = FoodSafeProduct.fromFoodSafeData(foodSafeData, units).toCompletionCriteriaString()
                            FoodSafeNotificationData.SimplifiedFoodIsSafe(productName)
                        }
                        FoodSafeStatus.State.NotSafe, FoodSafeStatus.State.SafetyImpossible -> null
                    }
                }
                is FoodSafeData.Integrated -> {
                    when (foodSafeStatus.state) {
                        FoodSafeStatus.State.Safe -> {
                            // Integrated target logReductions reached
                            val productName = FoodSafeProduct.fromFoodSafeData(foodSafeData, units).toCompletionCriteriaString()
                            FoodSafeNotificationData.IntegratedFoodIsSafe(productName)
                        }
                        FoodSafeStatus.State.NotSafe -> null
                        FoodSafeStatus.State.SafetyImpossible -> {
                            // Integrated impossible to become safe
                            FoodSafeNotificationData.IntegratedFoodCannotBeSafe
                        }
                    }
                }
            }
        }
    }

    private val notificationManager = AppNotificationManager(serialNumber, context, permissions)
    /**
     * Null before the first update and after a disconnect. The overheating, cook-ready and food
     * safe checks compare against it.
     */
    private var lastState: Probe? = null
    /**
     * Kept apart from lastState because it is written even on disconnected updates and is not
     * cleared by the disconnect reset.
     */
    private var lastProbeStale = false
    /**
     * A non-null latch means the type has already been handled and should not be posted again
     * until the latch is cleared. Only the low-battery latch is read as a time, for its lockout;
     * the others are only compared against null.
     */
    private var lastFoodSafeNotification: Date? = null
    private var lastReadyNotification: Date? = null
    private var lastAlmostReadyNotification: Date? = null
    private var lastLowBatteryNotification: Date? = null

    private val ALMOST_READY_MINUTES = 5
    /**
     * 300 seconds. This is UInt so it compares directly with the UInt predictionSeconds in
     * isAlmostReady.
     */
    private val ALMOST_READY_SECONDS = (ALMOST_READY_MINUTES * 60).toUInt()

    private val LOW_BATTERY_LOCKOUT_SECONDS = 15 * 60 // 15 minutes as seconds
    /**
     * 900,000 ms is the minimum gap between low-battery notifications while the battery stays low.
     */
    private val LOW_BATTERY_LOCKOUT_MILLISECONDS = LOW_BATTERY_LOCKOUT_SECONDS * 1000 // 15 minutes as milliseconds

    /**
     * The stale check runs before the disconnect test, so a disconnected update can still post or
     * dismiss Signal Lost. On disconnect, only the low-battery, almost-ready and ready latches are
     * cleared so they can fire again after reconnection. The food safe latch is left as it is.
     */
    fun handleProbeStateUpdate(probeState: Probe, units: TemperatureUnits) {
        // lastState?.isPredicting reads as false on the first update and after a disconnect.
        // Staleness changes are therefore ignored until a predicting update has been cached.
        checkForDisconnected(probeState, lastProbeStale, lastState?.isPredicting ?: false)
        lastProbeStale = probeState.predictionStale

        if (isDisconnected(probeState)) {
            // Reset state on disconnect.
            lastState = null
            lastLowBatteryNotification  = null
            lastAlmostReadyNotification = null
            lastReadyNotification = null
            return
        }

        // Handle overheating notifications
        checkForOverheating(probeState, probeState.isOverheating, lastState?.isOverheating ?: false)

        // The same state object is passed as both probeState and currentState.
        checkForCookReady(probeState, probeState, lastState)

        // Receives lastState before it is overwritten at the end of this method.
        checkForFoodSafe(probeState, lastState, units)

        checkForLowBattery(probeState)

        // cache current probe state for next update.
        lastState = probeState
    }

    /**
     * Removes every notification shown through this manager but resets no latches. Later updates
     * on this instance will not re-post types that are still latched.
     */
    fun destroy() {
        notificationManager.dismissAll()
    }

    private fun isDisconnected(probeState: Probe): Boolean {
        return probeState.connectionState == DeviceConnectionState.DISCONNECTED
    }

    /**
     * A null predictionSeconds returns false at once through the elvis return. Otherwise all four
     * conditions must hold, and the seconds bound is inclusive.
     */
    private fun isAlmostReady(probeState: Probe, secondsUntilReady: UInt): Boolean {
        return (probeState.predictionSeconds ?: return false) <= secondsUntilReady &&
                probeState.isPredicting &&
                probeState.predictionMode == ProbePredictionMode.TIME_TO_REMOVAL &&
                probeState.predictionState == ProbePredictionState.PREDICTING
    }

    /**
     * Picks one of three branches on each update. A complete prediction posts Ready once. An
     * incomplete prediction inside the window posts the warning once. Otherwise, if the previous
     * update was complete and a latch is set, Ready is dismissed and both latches are cleared.
     * Example: update N is complete and posts Ready; N+1 is incomplete and outside the window, so
     * Ready is dismissed; N+2 is complete and posts Ready again.
     */
    private fun checkForCookReady(probeState: Probe, currentState: Probe, lastState: Probe?) {
        if (currentState.isPredictionComplete) {
            if (lastReadyNotification == null) {
                Log.d("AlertManager", "S/N: ${serialNumber} notifyReady")
                notifyReady(probeState)
                // The latch is set even when notifyReady returns early on settings or foreground,
                // so Ready is not retried for this completion.
                lastReadyNotification = Date()
            }
        } else if (isAlmostReady(currentState, ALMOST_READY_SECONDS) && lastAlmostReadyNotification == null) {
            Log.d("AlertManager", "S/N: ${serialNumber} notifyAlmostReady")
            currentState.predictionSeconds?.let { notifyAlmostReady(it) }
            // Set whether or not the warning was actually shown, so the almost-ready window fires
            // at most once until a reset.
            lastAlmostReadyNotification = Date()
        } else {
            if (lastState != null && lastState.isPredictionComplete &&
                (lastReadyNotification != null || lastAlmostReadyNotification != null)
            ) {
                Log.d("AlertManager", "S/N: ${serialNumber} dismissReady")
                dismissReady()
                lastReadyNotification = null
                lastAlmostReadyNotification = null
            }
        }
    }

    /**
     * Works in two phases. The first update in food safe mode posts whatever
     * foodSafeNotificationData yields and sets the latch. Later updates only watch for a change in
     * status state, which clears the latch and dismisses, so the next update posts for the new
     * state. Example in Simplified mode: update 1 is NotSafe, posts nothing and latches; update 2
     * is Safe, differs and dismisses; update 3 posts Food Safe.
     */
    private fun checkForFoodSafe(probeState: Probe, lastState: Probe?, units: TemperatureUnits) {
        if (probeState.foodSafeData == null) {
            // Not food safe mode
            return
        }

        if (lastFoodSafeNotification == null) {
            // First detection of food safe mode. Post an initial notification
            Log.d("AlertManager", "${serialNumber} food safe ready")
            // The latch is set even when the mapping returns null or notifyFoodSafe returns early.
            foodSafeNotificationData(probeState, units)?.let { notifyFoodSafe(it) }
            lastFoodSafeNotification = Date()
            return
        }

        val currentFoodSafeState = probeState.foodSafeStatus?.state
        // After a disconnect lastState is null, so any non-null current state counts as a change
        // and dismisses the notification.
        val lastFoodSafeState = lastState?.foodSafeStatus?.state
        if (currentFoodSafeState != lastFoodSafeState) {
            // Meaningful state change detected. Dismiss so the next update posts a new notification
            lastFoodSafeNotification = null
            dismissFoodSafe()
        }
    }

    /**
     * While LOW_BATTERY persists, shouldNotifyLowBattery allows a notification at most once per
     * lockout window and stamps the time itself. Once the status clears, the latch is reset and
     * the notification is dismissed.
     */
    private fun checkForLowBattery(probeState: Probe) {
        if(probeState.batteryStatus == ProbeBatteryStatus.LOW_BATTERY) {
            if(shouldNotifyLowBattery()) {
                notifyLowBattery(probeState)
            }
        } else {
            if(lastLowBatteryNotification != null) {
                // dismiss on clear
                lastLowBatteryNotification = null
                dismissLowBattery()
            }
        }
    }

    /**
     * Acts only when the flag differs from the previous update, so a probe that stays hot is
     * notified once. With no lastState the previous flag is false, so an overheating first update,
     * or one right after a disconnect, notifies.
     */
    private fun checkForOverheating(probeState: Probe, currentOverheating: Boolean, lastOverheating: Boolean) {
        if (currentOverheating && !lastOverheating) {
            // Transition from not overheating to overheating - notify immediately
            notifyOverheating(probeState)
        } else if (!currentOverheating && lastOverheating) {
            // Transition from overheating to not overheating - dismiss notification
            dismissOverheating()
        }
    }

    /**
     * Posts Signal Lost when staleness turns true and dismisses it when staleness turns false, but
     * only if the previously cached update was predicting. Changes seen while not predicting are
     * dropped, because lastProbeStale is still overwritten by the caller.
     */
    private fun checkForDisconnected(
        probeState: Probe,
        lastPredictionStale: Boolean,
        isPredictionActive: Boolean
    ) {
        // Track prediction stale changes. If prediction goes stale, we post a notification.
        // When it is no longer stale, the notification is dismissed.
        if (isPredictionActive && lastPredictionStale != probeState.predictionStale) {
            if (probeState.predictionStale == true) {
                notifyDisconnected()
            } else dismissDisconnected()
        }
    }

    private fun notifyAlmostReady(secondsRemaining: UInt) {
        // Check if this notification type is enabled via its dedicated setting.
        if (!settings.isNotificationEnabled(AppNotificationManager.Type.CookAlmostReady)) return

        // Only show if app is not in foreground.
        if (ProcessLifecycleOwner.get().isAppOnForeground) return

        // Whole minutes remaining plus one, capped at ALMOST_READY_MINUTES.
        val minutesAwayFriendly = (secondsRemaining / 60u) + 1u
        // UInt division truncates. 250 s gives 4 + 1 = 5 minutes, 59 s gives 1 minute, and 300 s
        // gives 6, which is capped to 5.
        val minutesAway = "${minOf(minutesAwayFriendly, ALMOST_READY_MINUTES.toUInt())} minute warning"


        // Uses generic wording when probeSyncManager has no name for this serial number.
        val body = if (probeSyncManager.getNameFor(serialNumber) != null) {
            "${probeSyncManager.getNameFor(serialNumber)} is almost ready."
        } else {
            "Food is almost ready."
        }
        notificationManager.show(
            serialNumber,
            AppNotificationManager.Type.CookAlmostReady,
            minutesAway, body
        )
    }

    /**
     * The title and content come from exhaustive whens over the three FoodSafeNotificationData
     * cases, with the disclaimer acknowledgement as an extra gate.
     */
    private fun notifyFoodSafe(foodSafeData: FoodSafeNotificationData) {
        // Check if this notification type is enabled via its dedicated setting.
        if (!settings.isNotificationEnabled(AppNotificationManager.Type.FoodSafe)) return
        // Check that the Food Safe Disclaimer has been acknowledged by user
        if (!preferencesRepository.isFoodSafeDisclaimerAcknowledged) return
        // Only show if app is not in foreground.
        if (ProcessLifecycleOwner.get().isAppOnForeground) return

        val title = when (foodSafeData) {
            is FoodSafeNotificationData.SimplifiedFoodIsSafe -> "Food Safe"
            is FoodSafeNotificationData.IntegratedFoodIsSafe -> "Food Safe"
            is FoodSafeNotificationData.IntegratedFoodCannotBeSafe -> "Food not Safe"
        }

        // Here the fallback is the serial number, not the generic wording the other messages use.
        val probeInfo = probeSyncManager.getNameFor(serialNumber) ?: serialNumber // use provided probe info or default to the serial number
        val content = when (foodSafeData) {
            is FoodSafeNotificationData.SimplifiedFoodIsSafe -> {
                "$probeInfo has reached SafeCook threshold ${foodSafeData.temperature}."
            }
            is FoodSafeNotificationData.IntegratedFoodIsSafe -> {
                "$probeInfo has reached SafeCook target ${foodSafeData.logReductions} log reductions."
            }
            is FoodSafeNotificationData.IntegratedFoodCannotBeSafe -> {
                "Caution: $probeInfo has taken over 6 hours to heat and cannot meet SafeCook recommendations."
            }
        }

        notificationManager.show(
            serialNumber,
            AppNotificationManager.Type.FoodSafe,
            title,
            content
        )
    }

    private fun dismissLowBattery() {
        notificationManager.dismiss(serialNumber,  AppNotificationManager.Type.LowBattery)
    }

    /**
     * Public, unlike the other dismiss helpers. It removes only the CookReady notification and
     * leaves lastReadyNotification set, so Ready is not re-posted until checkForCookReady or a
     * disconnect clears the latch.
     */
    fun dismissReady() {
        notificationManager.dismiss(serialNumber, AppNotificationManager.Type.CookReady)
    }

    private fun dismissFoodSafe() {
        notificationManager.dismiss(serialNumber, AppNotificationManager.Type.FoodSafe)
    }

    private fun dismissOverheating() {
        notificationManager.dismiss(serialNumber, AppNotificationManager.Type.Overheating)
    }

    private fun dismissDisconnected() {
        notificationManager.dismiss(serialNumber, AppNotificationManager.Type.Disconnected)
    }

    private fun notifyLowBattery(probeState: Probe) {
        // Check if this notification type is enabled via its dedicated setting.
        if (!settings.isNotificationEnabled(AppNotificationManager.Type.LowBattery)) return

        if(ProcessLifecycleOwner.get().isAppOnForeground) return

        if(shouldNotifyLowBattery()) {
            Log.d("AlertManager", "notifyLowBattery: ${probeState.serialNumber} - shouldNotifyLowBattery() == false lastLowBatterNotification: ${lastLowBatteryNotification}")
            return
        }

        // Falls back to generic wording when the probe has no name.
        val content = if (probeSyncManager.getNameFor(serialNumber) != null) {
            "${probeSyncManager.getNameFor(serialNumber)} battery is low."
        } else {
            "Predictive Thermometer battery is low."
        }

        notificationManager.show(
            serialNumber,
            AppNotificationManager.Type.LowBattery,
            "Low Battery",
            content
        )
    }

    private fun notifyOverheating(probeState: Probe) {
        // Check if this notification type is enabled via its dedicated setting.
        if (!settings.isNotificationEnabled(AppNotificationManager.Type.Overheating)) return

        // Only show if app is not in foreground.
        if (ProcessLifecycleOwner.get().isAppOnForeground) return

        Log.d("AlertManager", "notifyOverheating: ${probeState.serialNumber}" )
        val content = if (probeSyncManager.getNameFor(serialNumber) != null) {
            "Remove ${probeSyncManager.getNameFor(serialNumber)} from heat immediately!"
        } else {
            "Remove thermometer from heat immediately!"
        }

        notificationManager.show(
            serialNumber,
            AppNotificationManager.Type.Overheating,
            "WARNING: OVERHEATED!",
            content
        )
    }

    private fun notifyDisconnected() {
        // Check if this notification type is enabled via its dedicated setting.
        if (!settings.isNotificationEnabled(AppNotificationManager.Type.Disconnected)) return

        // Only show if app is not in foreground.
        if (ProcessLifecycleOwner.get().isAppOnForeground) return

        val content = if (probeSyncManager.getNameFor(serialNumber) != null) {
            "${probeSyncManager.getNameFor(serialNumber)} has disconnected."
        } else {
            "Predictive Thermometer disconnected."
        }

        notificationManager.show(
            serialNumber,
            AppNotificationManager.Type.Disconnected,
            "Signal Lost",
            content,
            playSound = false
        )
    }

    /**
     * Every call can change state. With no stamp, or a stamp older than 900,000 ms, it stamps the
     * current time and returns true. Otherwise it returns false and keeps the old stamp, so the
     * window runs from the last allowed notification. Example: with a stamp at t, a call at
     * t+600,000 returns false and a call at t+900,001 returns true and restamps.
     */
    private fun shouldNotifyLowBattery() : Boolean {
        lastLowBatteryNotification?.let {
            val now = Date()
            val durationSinceLastMessage = now.time  - it.time
            return if(durationSinceLastMessage > LOW_BATTERY_LOCKOUT_MILLISECONDS) {
                lastLowBatteryNotification  = now
                true
            } else {
                false
            }
        }
        lastLowBatteryNotification  = Date()
        return true
    }

    /**
     * Builds the message from the set point in the units probeSyncManager reports for this probe.
     * A missing set point is treated as 0.0 °C before conversion.
     */
    private fun notifyReady(probeState: Probe) {
        // Check if this notification type is enabled via its dedicated setting.
        if (!settings.isNotificationEnabled(AppNotificationManager.Type.CookReady)) return

        // Only show if app is not in foreground.
        if (ProcessLifecycleOwner.get().isAppOnForeground) return
        
        val units = probeSyncManager.getTemperatureUnitsFor(serialNumber)
        
        // Get celsius value
        val celsius = probeState.setPointTemperatureCelsius ?: 0.0
        
        // Convert to fahrenheit if necessary
        val convertedTemp = if (units == TemperatureUnits.FAHRENHEIT) {
            // cToF is applied only for FAHRENHEIT. Any other units value shows the Celsius number
            // unchanged.
            celsius.cToF()
        } else {
            celsius
        }
        
        // Round to integer value and convert to string with specified precision (no decimals)
        val temp = String.format("%.00f", convertedTemp)
        
        // Add unit char to the string
        val unit = units.toStringShort()

        // The earlier String.format with precision 0 rounds half up in the default locale. For
        // example, 63.5 becomes "64", and the short unit string is then appended.
        val tempsInfo = temp + unit
        val basicContent = "Your food has reached $tempsInfo"

        val probeInfo = probeSyncManager.getNameFor(serialNumber)

        val fullContent = if (probeInfo != null) {
            "Remove $probeInfo from heat. $basicContent."
        } else {
            "Remove food from heat. $basicContent."
        }

        notificationManager.show(
            serialNumber,
            AppNotificationManager.Type.CookReady,
            "Ready!",
            fullContent
        )
    }
}
