package inc.combustion.app.repositories

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import inc.combustion.app.LOG_TAG
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.managers.AppNotificationManager
import inc.combustion.app.screens.devices.DeviceCardState
import inc.combustion.app.ui.components.GraphSensors
import inc.combustion.app.ui.components.SensorRole
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.EnumSet
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Wrapper class for application preferences
 *
 * Persists application preferences across app restarts.
 *
 * The implementation here uses SharedPreferences.
 * Client callbacks can be registered for changes to some of the preferences.
 */
@Singleton
class PreferencesRepository @Inject constructor(
    @ApplicationContext val context: Context
) {
    /**
     * These string values are the on-disk keys. Renaming one orphans the value already stored
     * under the old name.
     */
    companion object {
        /**
         * Shared preference file name.
         */
        private const val SHARED_PREFERENCE_NAME = "PreferencesRepository"

        /**
         * Persistent set of serial numbers of thermometers that should use Celsius.
         * Defaults to Fahrenheit, so this set tracks exceptions.
         *
         * This is no longer used in favor of the per-thermometer ThermometerPreferences key, and is
         * only here so that existing values can be migrated out into the new keyset.
         */
        private const val CELSIUS_THERMOMETERS_KEY = "celsiusThermometers"

        /**
         *  Default Temperature units preference value.
         */
        private val DEFAULT_UNITS = TemperatureUnits.FAHRENHEIT

        /**
         * Persistent set of enabled [AppNotificationManager.Type].
         */
        private const val ENABLED_NOTIFICATIONS_KEY = "enabledNotifications"

        /**
         * Persistent count of the number of times a review dialog could be displayed.
         */
        private const val REVIEW_COUNT_KEY = "reviewCount"

        /**
         * Show bluetooth permission on launch workflow again
         */
        private const val SHOW_LAUNCH_BLUETOOTH_PERMISSIONS_KEY = "showLaunchBluetoothPermissions"

        /**
         * Persistent state of keep screen on preference.
         */
        private const val KEEP_SCREEN_ON_KEY = "keepScreenOn"

        /**
         * Persistent state of play sounds preference.
         */
        private const val PLAY_SOUNDS_KEY = "playSounds"

        /**
         * Persistent state of show notifications workflow
         */
        private const val SHOW_LAUNCH_NOTIFICATION_PERMISSIONS_KEY =
            "showLaunchNotificationPermissions"

        /**
         * Persistent state of acknowledged food safe disclaimer
         */
        private const val IS_FOOD_SAFE_DISCLAIMER_ACKNOWLEDGED =
            "isFoodSafeDisclaimerAcknowledged"


        /**
         * Persistent state of Linking Activation preference.
         */
        private const val IS_LINKING_ACTIVATED_KEY = "isLinkingActivated"


        /**
         * Persistent state of Cloud View Card dismissal preference.
         */
        private const val IS_CLOUD_VIEW_CARD_DISMISSED = "isCloudViewCardDismissed"

        /**
         * Persistent list of serial numbers of probes that have linking enabled.
         */
        private const val LINKED_PROBES_KEY = "linkedProbes"


        /**
         * Persistent list of the sort order of probes.
         */
        private const val PROBE_SORT_ORDER_KEY = "sortedProbes"
    }

    /**
     * Private shared preferences instance.
     */
    private var sharedPreferences: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE)

    /**
     * Set of callbacks called on changes to [isFoodSafeDisclaimerAcknowledged]
     */
    private val onIsFoodSafeDisclaimerAcknowledgedCallbacks = mutableListOf<()->Unit>()
    private var onIsFoodSafeDisclaimerAcknowledgedChangeListener : SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * Set of callbacks called on changes to [isLinkingActivated]
     */
    private val onIsLinkingActivatedCallbacks = mutableListOf<()->Unit>()
    private var onIsLinkingActivatedChangeListener : SharedPreferences.OnSharedPreferenceChangeListener? = null

    /**
     * [Json] serializer for stored preferences.
     */
    internal val jsonSerializer : Json = Json {
        // This lets stored ThermometerPreferences JSON still decode after a field is removed from
        // the class. It does not cover enum values: a stored enum name with no matching constant
        // still makes decoding throw.
        ignoreUnknownKeys = true
    }

    /**
     * This must stay below the jsonSerializer declaration: initializers run in source order, and
     * setUnitsFor needs the serializer to be set. Celsius was stored as a set of exception
     * serials. Each serial becomes its own record with units CELSIUS, and all other fields take
     * their defaults.
     */
    init {
        // A null default distinguishes "never stored" from a stored empty set. An empty set still
        // gets its key removed.
        val itr = sharedPreferences.getStringSet(CELSIUS_THERMOMETERS_KEY, null)
        if (itr != null) {
            Log.i(
                LOG_TAG, "Migrating existing units keys to per-thermometer preferences: $itr"
            )
            for (key in itr) {
                setUnitsFor(key, TemperatureUnits.CELSIUS)
            }
            // setUnitsFor commits each record to disk before this removal is queued. If a record
            // fails to decode and throws, the old key stays and the migration is retried on the
            // next construction. Once the key is removed, this block never runs again.
            sharedPreferences.edit().remove(CELSIUS_THERMOMETERS_KEY).apply()
        }
    }

    /**
     * Should show the review dialog, i.e. the count is at least 3.
     */
    fun shouldShowReviewDialog(): Boolean {
        // A missing count reads as 0, so this becomes true only after incrementReviewCount has run
        // three times.
        val count = sharedPreferences.getInt(REVIEW_COUNT_KEY, 0)
        Log.i(LOG_TAG, "shouldShowReviewDialog: Review count is $count")
        return (count >= 3)
    }

    /**
     * Increment the review count.
     */
    fun incrementReviewCount() {
        // A missing count reads as 0, so the first call stores 1.
        val count = sharedPreferences.getInt(REVIEW_COUNT_KEY, 0)
        val edit = sharedPreferences.edit()
        Log.i(LOG_TAG, "Incrementing review count $count -> ${count + 1}")
        edit.putInt(REVIEW_COUNT_KEY, count + 1)
        edit.apply()
    }

    /**
     * Should show the launch workflow, i.e. permissions screens, or not
     */
    fun shouldShowLaunchWorkflow(): Boolean {
        // The workflow keeps showing until both flags are cleared by their WasShown methods. Both
        // default to true, so a fresh install shows it.
        return shouldShowLaunchBluetoothPermissions() || shouldShowLaunchNotificationPermissions()
    }

    /**
     * Should show bluetooth launch workflow
     */
    fun shouldShowLaunchBluetoothPermissions(): Boolean {
        // This defaults to true until launchBluetoothPermissionsWasShown stores false. Nothing in
        // this class sets it back to true.
        return sharedPreferences.getBoolean(SHOW_LAUNCH_BLUETOOTH_PERMISSIONS_KEY, true)
    }

    /**
     * Should show notification launch workflow
     */
    fun shouldShowLaunchNotificationPermissions(): Boolean {
        // This defaults to true until launchNotificationPermissionsWasShown stores false.
        return sharedPreferences.getBoolean(SHOW_LAUNCH_NOTIFICATION_PERMISSIONS_KEY, true)
    }

    /**
     * Whether the food safe disclaimer was acknowledged
     */
    val isFoodSafeDisclaimerAcknowledged get():Boolean =
        sharedPreferences.getBoolean(IS_FOOD_SAFE_DISCLAIMER_ACKNOWLEDGED, false)

    /**
     * Proxy to set if food safe disclaimer was acknowledged
     */
    fun setIsFoodSafeDisclaimerAcknowledged(value:Boolean) =
        sharedPreferences.edit().putBoolean(IS_FOOD_SAFE_DISCLAIMER_ACKNOWLEDGED, value).apply()

    /**
     * Register to receive call back on preference changes to [isFoodSafeDisclaimerAcknowledged]
     * @param callback A closure to be called on change. If
     * [PreferencesRepository.IS_FOOD_SAFE_DISCLAIMER_ACKNOWLEDGED] is true then the last callback
     * registered unregisters the callback chain, this only gets fired once.
     */
    fun setIsFoodSafeDisclaimerAcknowledgedUpdateCallback(callback: ()->Unit) {
        onIsFoodSafeDisclaimerAcknowledgedCallbacks.add(callback)
        // Only one listener is ever created and registered. Later calls only append to the shared
        // callback list. SharedPreferences holds change listeners weakly, so this field is what
        // keeps the listener alive.
        if(onIsFoodSafeDisclaimerAcknowledgedChangeListener == null) {
            onIsFoodSafeDisclaimerAcknowledgedChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                when (changedKey) {
                    IS_FOOD_SAFE_DISCLAIMER_ACKNOWLEDGED -> {
                        val isAcknowledged = isFoodSafeDisclaimerAcknowledged
                        // Callbacks run only when the new value is true. A change to false invokes
                        // nothing and leaves the listener registered.
                        onIsFoodSafeDisclaimerAcknowledgedCallbacks.forEach {
                            if(isAcknowledged) {
                                it.invoke()
                            }
                        }
                        /* If true then this will cause the handler to unregister. */
                        if (isAcknowledged) {
                            sharedPreferences.unregisterOnSharedPreferenceChangeListener(
                                onIsFoodSafeDisclaimerAcknowledgedChangeListener
                            )
                        }
                    }
                }
            }
            sharedPreferences.registerOnSharedPreferenceChangeListener(
                onIsFoodSafeDisclaimerAcknowledgedChangeListener
            )
        }
    }

    /**
     * Register to receive call back on preference changes to [isLinkingActivated]
     * @param callback A closure to be called on change. After the first change of
     * [PreferencesRepository.IS_LINKING_ACTIVATED_KEY] the callback chain is unregistered,
     * so this only gets fired once.
     */
    fun setIsLinkingActivatedUpdateCallback(callback: ()->Unit) {
        onIsLinkingActivatedCallbacks.add(callback)
        if(onIsLinkingActivatedChangeListener == null) {
            onIsLinkingActivatedChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
                when (changedKey) {
                    IS_LINKING_ACTIVATED_KEY -> {
                        // This fires on a change to either true or false. Every queued callback
                        // runs once and the listener then removes itself.
                        onIsLinkingActivatedCallbacks.forEach { it.invoke() }
                        /* Unregister after the first change. */
                        sharedPreferences.unregisterOnSharedPreferenceChangeListener(
                            onIsLinkingActivatedChangeListener
                        )
                    }
                }
            }
            sharedPreferences.registerOnSharedPreferenceChangeListener(
                onIsLinkingActivatedChangeListener
            )
        }
    }

    /**
     * Launch bluetooth permissions workflow was shown
     */
    fun launchBluetoothPermissionsWasShown() {
        sharedPreferences.edit().let { edit ->
            edit.putBoolean(SHOW_LAUNCH_BLUETOOTH_PERMISSIONS_KEY, false)
            edit.apply()
        }
    }

    /**
     * Launch notification permissions workflow was shown
     */
    fun launchNotificationPermissionsWasShown() {
        sharedPreferences.edit().let { edit ->
            edit.putBoolean(SHOW_LAUNCH_NOTIFICATION_PERMISSIONS_KEY, false)
            edit.apply()
        }
    }

    /**
     * Persistent set of enabled notifications.
     */
    var notifications: EnumSet<AppNotificationManager.Type>
        get() {
            with (sharedPreferences.getString(ENABLED_NOTIFICATIONS_KEY, null)) {
                return if (this != null) {
                    // A missing key means every notification type is enabled. A stored empty set
                    // means none are, so the two cases must stay distinct.
                    val sourceSet = jsonSerializer.decodeFromString<Set<AppNotificationManager.Type>>(this)
                    /* EnumSet.copyOf rejects an empty non-EnumSet collection. */
                    return if (sourceSet.isEmpty()) EnumSet.noneOf(AppNotificationManager.Type::class.java)
                    else EnumSet.copyOf(sourceSet)
                }
                else EnumSet.allOf(AppNotificationManager.Type::class.java)
            }
        }
        set(value) {
            with (sharedPreferences.edit()) {
                // Converting to a plain Set gives the encoder a type with a built-in serializer.
                // It is written as a JSON array of enum names, which is exactly what the getter
                // decodes.
                val set = value.toSet()
                putString(
                    ENABLED_NOTIFICATIONS_KEY,
                    jsonSerializer.encodeToString(set))
                apply()
            }
        }

    /**
     * Get the current state of keep screen on preference.
     */
    fun shouldKeepScreenOn(): Boolean {
        with(sharedPreferences) {
            return getBoolean(KEEP_SCREEN_ON_KEY, false)
        }
    }

    /**
     * Set the current state of keep screen on preference.
     *
     * @param keepScreenOn Value to set the preference to.
     */
    fun setShouldKeepScreenOn(keepScreenOn: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(KEEP_SCREEN_ON_KEY, keepScreenOn)
            apply()
        }
    }

    /**
     * Get the current state of play sounds preference.
     */
    fun shouldPlaySounds(): Boolean {
        with(sharedPreferences) {
            // Sounds default to on, while keep-screen-on defaults to off.
            return getBoolean(PLAY_SOUNDS_KEY, true)
        }
    }

    /**
     * Set the current state of play sounds preference.
     *
     * @param playSounds Value to set the preference to.
     */
    fun setShouldPlaySounds(playSounds: Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(PLAY_SOUNDS_KEY, playSounds)
            apply()
        }
    }

    /**
     * Loads a the units for a thermometer
     *
     * @param thermometerSerial Serial number of thermometer.
     * @return Stored units for given thermometer, or the default unit if not set.
     */
    fun getTemperatureUnitsFor(thermometerSerial: String): TemperatureUnits {
        // Per-thermometer records are stored under the raw serial number as the key, in the same
        // file as the named keys above. A stored value that is not valid ThermometerPreferences
        // JSON makes this throw. The fallback matches the data class default, so a missing record
        // and a record without this field read the same.
        with(sharedPreferences.getString(thermometerSerial, null)) {
            return if (this != null) {
                jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), this).units
            } else DEFAULT_UNITS
        }
    }

    /**
     * Is Linking Activated
     * @return true if Linking Activated.
     */
    fun isLinkingActivated(): Boolean {
        return sharedPreferences.getBoolean(IS_LINKING_ACTIVATED_KEY, false)
    }

    /**
     * Set Linking Activation state
     * @param isActivated state true for activated, false otherwise
     */
    fun setIsLinkingActivated(isActivated: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean(IS_LINKING_ACTIVATED_KEY, isActivated)
        editor.apply()
    }

    /**
     * Get the linked probes
     * @return Set of linked probes or null if Linking is not activated.
     */
    fun linkedProbes(): Set<String>? {
        // Null means linking is off. An empty set means linking is on but no probes are linked.
        return if (isLinkingActivated()) {
            // The string set returned by SharedPreferences must not be modified by callers. The
            // elvis operator covers the platform type, which Kotlin cannot prove non-null.
            sharedPreferences.getStringSet(LINKED_PROBES_KEY, emptySet()) ?: emptySet()
        } else {
            /* Linking is deactivated, so there is no linked probe list. */
            null
        }
    }

    /**
     * Sets the set of linked probes.
     *
     * @param serialNumbers List of serial numbers to set as linked.
     */
    fun setLinkedProbes(serialNumbers: Set<String>) {
        val editor = sharedPreferences.edit()
        // The stored set should not be modified by the caller after this call.
        editor.putStringSet(LINKED_PROBES_KEY, serialNumbers)
        editor.apply()
    }

    /**
     * Loads the name for a thermometer
     *
     * @param thermometerSerial Serial number of thermometer.
     * @return Stored name for given thermometer, or null if not set.
     */
    fun getNameFor(thermometerSerial: String): String? {
        with(sharedPreferences.getString(thermometerSerial, null)) {
            return this?.let {
                jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), this).name
            }
        }
    }

    /**
     * Loads the display mode for a device card
     *
     * @param thermometerSerial Serial number of thermometer.
     * @return Stored display mode for given thermometer, or Standard if not set.
     */
    fun getDisplayModeFor(thermometerSerial: String):DeviceCardState.DisplayMode {
        with(sharedPreferences.getString(thermometerSerial, null)) {
            return if (this != null) {
                jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), this).displayMode
            } else DeviceCardState.DisplayMode.STANDARD
        }
    }

    /**
     * Gets the value for show tenths for a device card
     *
     * @param thermometerSerial Serial number of thermometer.
     * @return Stored show tenths for given thermometer, or false if not set.
     */
    fun getShowTenthsFor(thermometerSerial: String):Boolean {
        with(sharedPreferences.getString(thermometerSerial, null)) {
            return this?.let {
                jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), this).showTenths
            } ?: false
        }
    }

    /**
     * Gets the is showing graph for a device card
     *
     * @param thermometerSerial Serial number of thermometer.
     * @return Stored is showing graph for given thermometer, or false if not set.
     */
    fun getIsShowingGraphFor(thermometerSerial: String):Boolean {
        with(sharedPreferences.getString(thermometerSerial, null)) {
            return this?.let {
                jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), this).isShowingGraph
            } ?: false
        }
    }

    /**
     * Gets the is photo maximized for a device card
     *
     * @param thermometerSerial Serial number of thermometer.
     * @return Stored is photo maximized for given thermometer, or true if not set.
     */
    fun getIsPhotoMaximizedFor(thermometerSerial: String):Boolean {
        // This defaults to true, unlike the other card flags, and matches the data class default.
        with(sharedPreferences.getString(thermometerSerial, null)) {
            return this?.let {
                jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), this).isPhotoMaximized
            } ?: true
        }
    }

    /**
     * Gets the image location for a device card
     *
     * @param thermometerSerial Serial number of thermometer.
     * @return Stored image location for given thermometer, or null if not set.
     */
    fun getImageLocationFor(thermometerSerial: String): Uri? {
        with (sharedPreferences.getString(thermometerSerial, null)) {
            val imageLocation : String? = this?.let {
                jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), this).imageLocation
            }
            return imageLocation?.let { imageLocation ->
                val uri = Uri.parse(imageLocation)
                 // Uri equality compares string forms, so the Uri.EMPTY written by
                 // setImageLocationFor for a null location reads back here as null.
                 return if (Uri.EMPTY.equals(uri)) {
                     null
                } else {
                    uri
                }
            }
        }
    }

    /**
     * Get List of sensors currently being graphed.
     */
    fun getGraphSensors(thermometerSerial: String): GraphSensors {
        with(sharedPreferences.getString(thermometerSerial, null)) {
            return this?.let {
                jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), this).graphSensors
            } ?: GraphSensors()
        }
    }

    /**
     * Should the cook progress details be displayed
     *
     * @param thermometerSerial Serial number of thermometer.
     * @return True if the cook progress details should be displayed.
     */
    fun getIsShowingCookProgressDetailsFor(thermometerSerial: String): Boolean {
        with(sharedPreferences.getString(thermometerSerial, null)) {
            return this?.let {
                jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), this).isShowingCookProgressDetails
            } ?: false
        }
    }

    /**
     * Loads the last seen timestamp for a thermometer
     *
     * @param thermometerSerial Serial number of thermometer.
     * @return The millisecond timestamp from Epoch for the last time this Probe was seen,
     * or six minutes before now if this probe has no record of being seen.
     */
    fun getLastSeenTimestampFor(thermometerSerial: String): Long {
        with(sharedPreferences.getString(thermometerSerial, null)) {
            // A stored 0 means "never set" and is treated like a missing record. The fallback is
            // computed on each call, so it moves with the clock. For example, with now at T ms it
            // returns T - 360000.
            return this?.let { thermometerPreferences ->
                jsonSerializer.decodeFromString(
                    ThermometerPreferences.serializer(),
                    this
                ).lastSeenTimestamp.takeUnless { it == 0L }
            } ?: Instant.now().minus(6, ChronoUnit.MINUTES).toEpochMilli()
        }
    }

    /**
     * This defaults to false until setIsCloudViewCardDismissed stores a value.
     */
    val isCloudViewCardDismissed: Boolean
        get() {
        return sharedPreferences.getBoolean(IS_CLOUD_VIEW_CARD_DISMISSED, false)
    }

    fun setIsCloudViewCardDismissed(isDismissed:Boolean) {
        with(sharedPreferences.edit()) {
            putBoolean(IS_CLOUD_VIEW_CARD_DISMISSED, isDismissed)
            apply()
        }
    }

    /**
     * Get List of probe serial in sort order.
     */
    fun getProbeSortOrder(): List<String>? {
        if (isLinkingActivated()) {
            // A missing key reads as an empty string and gives an empty list, not null. Null is
            // reserved for linking being off.
            with(sharedPreferences.getString(PROBE_SORT_ORDER_KEY, "")) {
                return (if (this.isNullOrEmpty()) emptyList()
                else {
                    jsonSerializer.decodeFromString<List<String>>(this)
                })
            }
        } else {
            /* Linking is deactivated, so sort order is undefined. */
            return null
        }
    }

    /**
     * Set the probe sort order.
     *
     * @param probes List of serial numbers to set as sort order.
     */
    fun setProbeSortOrder(probes: List<String>) {
        with(sharedPreferences.edit()) {
            // The order is stored as a JSON array of serial strings, whether or not linking is
            // activated.
            putString(PROBE_SORT_ORDER_KEY, jsonSerializer.encodeToString(probes))
            apply()
        }
    }

    /**
     * Set the preference temperature units for the given thermometer.
     *
     * @param thermometerSerial Serial number of thermometer.
     * @param units Units to be associated with thermometer.
     */
    fun setUnitsFor(thermometerSerial: String, units: TemperatureUnits) {
        Log.i(LOG_TAG, "Setting units for $thermometerSerial to $units")
        // The record is created with defaults if the serial has none, so setting one field also
        // persists defaults for all the others.
        setPreference(thermometerSerial) { stored ->
            (stored?.let { jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), it) }
                ?: ThermometerPreferences()).copy(units = units)
        }
    }

    /**
     * Set name for the given thermometer.
     *
     * @param thermometerSerial Serial number of thermometer.
     * @param name Name to be associated with thermometer.
     */
    fun setNameFor(thermometerSerial: String, name:String) {
        Log.i(LOG_TAG, "Setting name for $thermometerSerial to $name")
        setPreference(thermometerSerial) { stored ->
            (stored?.let { jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), it) }
                ?: ThermometerPreferences()).copy(name = name)
        }
    }

    /**
     * Set display mode for the given thermometer.
     *
     * @param thermometerSerial Serial number of thermometer.
     * @param mode DisplayMode to be associated with thermometer.
     */
    fun setDisplayModeFor(thermometerSerial: String, mode:DeviceCardState.DisplayMode) {
        Log.i(LOG_TAG, "Setting display mode for $thermometerSerial to $mode")
        setPreference(thermometerSerial) { stored ->
            (stored?.let { jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), it) }
                ?: ThermometerPreferences()).copy(displayMode = mode)
        }
    }

    /**
     * Set show tenths for the given thermometer.
     *
     * @param thermometerSerial Serial number of thermometer.
     * @param showTenths showTenths to be associated with thermometer.
     */
    fun setShowTenthsFor(thermometerSerial: String, showTenths:Boolean) {
        Log.i(LOG_TAG, "Setting show tenths for $thermometerSerial to $showTenths")
        setPreference(thermometerSerial) { stored ->
            (stored?.let { jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), it) }
                ?: ThermometerPreferences()).copy(showTenths = showTenths)
        }
    }

    /**
     * Set is photo maximized for the given thermometer.
     *
     * @param thermometerSerial Serial number of thermometer.
     * @param isPhotoMaximized is photo maximized to be associated with thermometer.
     */
    fun setIsPhotoMaximizedFor(thermometerSerial: String, isPhotoMaximized:Boolean) {
        Log.i(LOG_TAG, "Setting is photo maximized for $thermometerSerial to $isPhotoMaximized")
        setPreference(thermometerSerial) { stored ->
            (stored?.let { jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), it) }
                ?: ThermometerPreferences()).copy(isPhotoMaximized = isPhotoMaximized)
        }
    }

    /**
     * Set is showing graph for the given thermometer.
     *
     * @param thermometerSerial Serial number of thermometer.
     * @param isShowingGraph is showing graph to be associated with thermometer.
     */
    fun setIsShowingGraphFor(thermometerSerial: String, isShowingGraph:Boolean) {
        Log.i(LOG_TAG, "Setting isShowingGraph for $thermometerSerial to $isShowingGraph")
        setPreference(thermometerSerial) { stored ->
            (stored?.let { jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), it) }
                ?: ThermometerPreferences()).copy(isShowingGraph = isShowingGraph)
        }
    }

    /**
     * Tells whether [sensor] should be graphed.
     *
     * @param thermometerSerial Serial number of thermometer.
     * @param graphed Should the [sensor] be graphed?
     */
    fun setSensorIsGraphed(thermometerSerial: String, sensor: SensorRole, graphed: Boolean) {
        Log.i(LOG_TAG, "Set sensor $sensor's graphed state for $thermometerSerial to $graphed ")
        // The current sensors are read in a separate call from the write below. The new
        // GraphSensors replaces the stored one entirely.
        val sensorsEnabled = getGraphSensors(thermometerSerial).sensorsEnabled
        val sensors = if (graphed) sensorsEnabled + sensor else sensorsEnabled - sensor
        setPreference(thermometerSerial) { stored ->
            (stored?.let { jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), it) }
                ?: ThermometerPreferences()).copy(graphSensors = GraphSensors(sensors))
        }
    }

    /**
     * Set if the progress details should be shown for the given thermometer.
     *
     * @param thermometerSerial Serial number of thermometer.
     * @param showDetails if the progress details should be shown for given thermometer.
     */
    fun setIsShowingCookProgressDetailsFor(thermometerSerial: String, showDetails:Boolean) {
        Log.i(LOG_TAG, "Setting show progress details for $thermometerSerial to $showDetails")
        setPreference(thermometerSerial) { stored ->
            (stored?.let { jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), it) }
                ?: ThermometerPreferences()).copy(isShowingCookProgressDetails = showDetails)
        }
    }

    /**
     * Set image location for the given thermometer.
     *
     * @param thermometerSerial Serial number of thermometer.
     * @param imageLocation Uri to be associated with thermometer.
     */
    fun setImageLocationFor(thermometerSerial: String, imageLocation : Uri?) {
        // A null location is stored as Uri.EMPTY rather than as a null field, which overwrites any
        // earlier image. getImageLocationFor maps that value back to null.
        val val_imageLocation = when(imageLocation) {
            null -> Uri.EMPTY
            else -> imageLocation
        }.toString()
        Log.i(LOG_TAG, "Setting image location for $thermometerSerial to $val_imageLocation")
        setPreference(thermometerSerial) { stored ->
            (stored?.let { jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), it) }
                ?: ThermometerPreferences()).copy(imageLocation = val_imageLocation)
        }
    }

    /**
     * Set lastSeenTimestamp for the given thermometer.
     * @param thermometerSerial Serial number of thermometer.
     * @param timestamp Millisecond timestamp since Epoch.
     */
    fun setLastSeenTimestampFor(thermometerSerial: String, timestamp: Long) {
        Log.i(LOG_TAG, "Setting last seen timestamp for $thermometerSerial to $timestamp")
        // 0 is reserved as the "not set" marker that getLastSeenTimestampFor replaces with a
        // recent time, so it is never written.
        if(timestamp == 0L) {
            Log.e(LOG_TAG, "Failed setting last seen timestamp for $thermometerSerial to 0")
            return
        }
        setPreference(thermometerSerial) { stored ->
            (stored?.let { jsonSerializer.decodeFromString(ThermometerPreferences.serializer(), it) }
                ?: ThermometerPreferences()).copy(lastSeenTimestamp = timestamp)
        }
    }

    /**
     * Sets a preference with the given [thermometerSerial] using the given [setter] function.
     * The [setter] receives the stored JSON (or null) and returns the updated preferences,
     * which are committed synchronously.
     */
    private fun setPreference(
        thermometerSerial: String,
        setter: (String?) -> ThermometerPreferences,
    ) {
        // This is a read-modify-write of the whole per-thermometer record. The setter sees the
        // current JSON, or null when the serial has no record yet, so every other field keeps its
        // stored value.
        with(setter(
            sharedPreferences.getString(thermometerSerial, null)
        )) prefs@{
            with(sharedPreferences.edit()) {
                putString(thermometerSerial,
                    jsonSerializer.encodeToString(ThermometerPreferences.serializer(), this@prefs))
                // commit writes to disk before returning, unlike the apply used by every other
                // setter in this class. Its boolean result is ignored.
                commit()
            }
        }
    }

    /**
     * Serializable per-thermometer preferences.
     *
     * WARNING: This MUST be serializable via [kotlinx.serialization] - adding non-serializable types
     * here will break the entire class!
     */
    @Serializable
    private data class ThermometerPreferences(
        /**
         * Desired temperature [TemperatureUnits] for a probe.
         */
        val units: TemperatureUnits = DEFAULT_UNITS,

        /**
         * User assigned name for a probe
         */
        val name: String? = null,

        /**
         * DisplayMode for a device card.
         */
        val displayMode: DeviceCardState.DisplayMode = DeviceCardState.DisplayMode.STANDARD,

        /**
         * Tenths setting for a device card.
         */
        val showTenths: Boolean = false,

        /**
         * IsPhotoMaximized setting for a device card.
         */
        val isPhotoMaximized: Boolean = true,

        /**
         * The preference to show a graph on the device card.
         */
        val isShowingGraph: Boolean = false,

        /**
         * Should the cook progress be shown for a probe
         */
        val isShowingCookProgressDetails: Boolean = false,

        /**
         * Image location for a probe
         */
        val imageLocation: String? = null,

        /**
         * Time in millisecond since Epoch when last Probe was seen, or 0 if
         * this has not been set.
         */
        val lastSeenTimestamp: Long = 0L,

        /**
         * Sensors that are graphed.
         */
        val graphSensors: GraphSensors = GraphSensors()
    )
}
