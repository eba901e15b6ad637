/*
 * Builds and publishes the devices-list screen state from the device, network, auth and preference
 * repositories. Every source flow collected in init calls update(), which rebuilds the whole
 * DevicesListState through getViewState() and stores it in one MutableStateFlow. Overheat and
 * proximity alerts are handled separately: per-probe flows feed updateNotification(), which
 * filters them through a ProbeNotificationHolder for each serial number and then adds or removes
 * NotificationData entries in place with _state.update. getViewState() carries those notifications
 * and the list-expanded flag over from the previous state, so a rebuild does not lose them. Click
 * handlers either navigate or change preferences and then rebuild.
 */
package inc.combustion.app.screens.devices

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.material3.SnackbarDuration
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import inc.combustion.app.BuildConfig
import inc.combustion.app.LOG_TAG
import inc.combustion.app.data.AuthState
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.AuthManager
import inc.combustion.app.managers.UserSyncManager
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.repositories.NetworkRepository
import inc.combustion.app.repositories.PermissionsRepository
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.screens.account.AccountViewModel
import inc.combustion.app.screens.devices.DevicesListState.CardContent
import inc.combustion.app.screens.devices.DevicesListState.FirmwareUpdateState
import inc.combustion.app.screens.devices.DevicesListState.ListeningForThermometers
import inc.combustion.app.screens.devices.DevicesListState.ThermometersFound
import inc.combustion.app.screens.devices.DevicesListState.ThermometersFound.NotificationData
import inc.combustion.app.screens.devices.devicecard.DeviceScrubbing
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessage
import inc.combustion.app.ui.components.combustionsnackbar.UserMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

/**
 * Screen logic for the devices list; the device and network repositories are started by
 * startFramework() only once Bluetooth permission is present, and are destroyed in onCleared().
 */
@HiltViewModel
class DevicesListViewModel @Inject constructor(
    private val navigation: NavigationController,
    private val devices: DevicesRepository,
    private val permissions: PermissionsRepository,
    private val network: NetworkRepository,
    private val preferencesRepository: PreferencesRepository,
    private val authManager: AuthManager,
    userSyncManager: UserSyncManager
) : ViewModel(), DevicesListViewModelInterface {

    /**
     * Kept outside the state flow so that each getViewState() rebuild can include it;
     * showSnackbar() sets it and onDismissSnackbarClick() clears it.
     */
    private var snackbarMessage: SnackbarMessage? = null

    /**
     * Keyed by probe serial number; updateNotification() adds an entry the first time a value
     * arrives for that probe while the screen is in ThermometersFound.
     */
    private val probeNotificationHolders = mutableMapOf<String, ProbeNotificationHolder>()

    /**
     * Per-probe filter that decides whether an overheat or proximity notification is visible. A
     * notification is held back for 30 s after a dismissal, and once shown it stays up for at
     * least 2 s after its condition clears.
     */
    private class ProbeNotificationHolder {

        private data class NotificationTimes(
            var lastDisplayedTime: Long? = null,
            var lastDismissedTime: Long? = null
        )

        private val shouldShowNotifications = mutableMapOf(
            NotificationData.Type.Overheat to false,
            NotificationData.Type.Proximity to false,
        )

        private val isNotificationUpdating = mutableMapOf(
            NotificationData.Type.Overheat to false,
            NotificationData.Type.Proximity to false,
        )

        private var notificationTimes = mapOf(
            NotificationData.Type.Overheat to NotificationTimes(),
            NotificationData.Type.Proximity to NotificationTimes(),
        )

        fun shouldShowNotification(type: NotificationData.Type) =
            shouldShowNotifications[type] ?: false

        fun isNotificationUpdatingForType(type: NotificationData.Type) =
            isNotificationUpdating[type] ?: false

        fun updateNotificationForType(
            type: NotificationData.Type,
            newValue: Boolean
        ): Boolean {
            // Set on every call and never cleared here, so it records that a flow has already
            // delivered a value of this type; the subscribe methods check it before launching
            // another collector.
            isNotificationUpdating[type] = true

            val oldValue = shouldShowNotifications[type] ?: false
            val displayedTime = notificationTimes[type]?.lastDisplayedTime
            val dismissedTime = notificationTimes[type]?.lastDismissedTime

            val shouldShow = if (newValue) {
                // Example: dismissed at t=10000, a true value at t=20000 gives 40000 < 20000,
                // which is false, so it stays hidden; at t=41000 it shows again.
                val shouldShow = (dismissedTime == null) || ((dismissedTime) + DISMISS_TIMEOUT_MS < System.currentTimeMillis())
                if (shouldShow) {
                    if (dismissedTime == null) {
                        // Refreshed on every true value while nothing has been dismissed, so the 2
                        // s minimum counts from the latest true value, not from the first
                        // appearance.
                        notificationTimes[type]?.lastDisplayedTime = System.currentTimeMillis()
                    }
                    shouldShow
                } else {
                    // There's a dismissed time but we haven't crossed the timeout threshold yet
                    false
                }
            } else {
                // Example: shown at t=0, a false value at t=1500 keeps it visible (2000 >= 1500);
                // a false value at t=2500 hides it.
                val shouldShow = (displayedTime != null) && (displayedTime + MINIMUM_DISPLAY_TIME_MS >= System.currentTimeMillis())
                if (shouldShow) {
                    shouldShow
                } else {
                    // Never displayed, or the minimum display time has already passed
                    false
                }
            }

            shouldShowNotifications[type] = shouldShow

            // True only when visibility flipped; the caller skips all state edits when nothing
            // changed.
            return oldValue != shouldShowNotifications[type]
        }

        // The recorded time starts the 30 s suppression window that the true branch of
        // updateNotificationForType checks.
        fun dismissNotificationForType(type: NotificationData.Type) {
            shouldShowNotifications[type] = false
            notificationTimes[type]?.lastDismissedTime = System.currentTimeMillis()
        }

        companion object {
            /**
             * Milliseconds after a dismissal during which a true value does not show the
             * notification again.
             */
            private const val DISMISS_TIMEOUT_MS = 30000
            /**
             * Milliseconds a notification stays visible after its most recent true value, even if
             * the condition has cleared.
             */
            private const val MINIMUM_DISPLAY_TIME_MS = 2000
        }
    }

    private fun isLinkingEnabled(): Boolean {
        return devices.knownProbesState.value.isLinkingEnabled
    }

    /**
     * Signed-in users see VerifyEmail only while their email is unverified. Signed-out users see
     * CloudView until that card is dismissed, then Linking until linking is enabled, then no card.
     */
    private fun getCardContent(): CardContent {
        return when (val authState = authManager.state.value) {
            is AuthState.SignedIn -> {
                if (authState.isEmailVerified) {
                    CardContent.None
                } else {
                    CardContent.VerifyEmail
                }
            }
            AuthState.SignedOut -> {
                if (preferencesRepository.isCloudViewCardDismissed) {
                    if (isLinkingEnabled()) {
                        CardContent.None
                    } else {
                        CardContent.Linking
                    }
                } else {
                    CardContent.CloudView
                }
            }
        }
    }

    private fun getBluetoothOn(): Boolean {
        // With this build flag set, Bluetooth is always reported as on, whatever the network state
        // says.
        return if (BuildConfig.CLOUD_ALLOW_BLUETOOTH_DISABLED) true else network.state.value.bluetoothOn
    }

    /**
     * Holds Initializing only until init ends with update().
     */
    private val _state = MutableStateFlow<DevicesListState>(DevicesListState.Initializing)
    override val stateFlow: StateFlow<DevicesListState>
        get() = _state.asStateFlow()

    /**
     * Every collector rebuilds the full state, so the order in which the sources emit does not
     * matter. startFramework() runs before the last update() so that the first built state
     * reflects any started repositories.
     */
    init {
        network.state.onEach { state ->
            Log.d(LOG_TAG, "Updated network state: $state")
            update()
        }.launchIn(viewModelScope)

        devices.firmwareUpdateNeededState.onEach {
            update()
        }.launchIn(viewModelScope)

        authManager.state.onEach { state ->
            Log.d(LOG_TAG, "Updated auth state: $state")
            update()
        }.launchIn(viewModelScope)

        devices.getPreferencesState().onEach {
            update()
        }.launchIn(viewModelScope)

        userSyncManager.preferencesFlow.onEach {
            update()
        }.launchIn(viewModelScope)

        subscribeToOverheatingStateUpdates()
        subscribeToDeviceMetadataStateUpdates()

        startFramework()
        update()
    }

    private fun subscribeToOverheatingStateUpdates() {
        // For each discovered probe, subscribes to its data flow unless that probe's holder has
        // already received an overheat value. A null flow means no subscription for that probe.
        devices.discoveredProbesState.onEach { state ->
            state.probes.forEach { serialNumber ->
                fun subscribeToOverheatedState() =
                    devices.probeDataStateFlow(serialNumber)?.onEach { probeData ->
                        updateNotification(
                            serialNumber,
                            NotificationData.Type.Overheat,
                            probeData.probeState.isOverheating
                        )
                    }?.launchIn(viewModelScope)


                // A holder exists only after updateNotification() has run for this probe while the
                // state was ThermometersFound.
                probeNotificationHolders[serialNumber]?.let {
                    if (!it.isNotificationUpdatingForType(NotificationData.Type.Overheat)) {
                        subscribeToOverheatedState()
                    }
                } ?: run {
                    subscribeToOverheatedState()
                }
            }

            // Rebuilds after each change to the discovered list so that online and offline probes
            // are regrouped.
            update()

        }.launchIn(viewModelScope)
    }

    private fun subscribeToDeviceMetadataStateUpdates() {
        // Proximity notifications are only fed when linking is not activated or the probe is
        // linked. Every metadata emission still rebuilds the view state, whether or not it passed
        // that filter.
        devices.knownProbesState.onEach { state ->
            state.probes.forEach { serialNumber ->
                fun subscribeToMetadata() =
                    devices.probeMetadataStateFlow(serialNumber)?.onEach { metadata ->
                        if (!preferencesRepository.isLinkingActivated() || metadata.isLinked) {
                            updateNotification(
                                serialNumber,
                                NotificationData.Type.Proximity,
                                metadata.isWithinProximity
                            )
                        }

                        update()
                    }?.launchIn(viewModelScope)

                probeNotificationHolders[serialNumber]?.let {
                    if (!it.isNotificationUpdatingForType(NotificationData.Type.Proximity)) {
                        subscribeToMetadata()
                    }
                } ?: run {
                    subscribeToMetadata()
                }
            }
        }.launchIn(viewModelScope)
    }

    override fun onCleared() {
        super.onCleared()
        // Shuts down the repositories that startFramework() started.
        devices.destroy()
        network.destroy()
    }

    private fun getViewState(): DevicesListState {
        // Shows the listening state when nothing is discovered or nothing is online. Probes
        // without a preferred name appear under their serial number. The expanded flag is kept
        // only if the previous state had the same type, so switching between the two states resets
        // it to false.
        return if (devices.discoveredProbesState.value.probes.isEmpty() || devices.getOnlineProbes().isEmpty()) {
            val offlineProbes = devices.getOfflineProbes()?.map { serialNumber ->
                devices.probePreferencesStateFlow(serialNumber).value.name ?: serialNumber
            }
            ListeningForThermometers(
                offlineProbes,
                (_state.value as? ListeningForThermometers)?.isLinkedDevicesListExpanded ?: false,
                getCardContent(),
                snackbarMessage,
                if (isLinkingEnabled()) {
                    // Passing null when linking is disabled lets the UI leave out the edit action.
                    this::onEditThermometerList
                } else {
                    null
                },
                getBluetoothOn(),
                permissions.hasBluetoothPermission(),
            )
        } else {
            val onlineProbes = devices.getOnlineProbes()
            // Notifications are built up step by step by updateNotification() rather than derived
            // here, so each rebuild copies the current list forward. Moving to the listening state
            // drops them.
            val oldNotifications = (_state.value as? ThermometersFound)?.notifications
                ?: emptyList()
            val onlineProbeNames = onlineProbes.map { serialNumber ->
                devices.probePreferencesStateFlow(serialNumber).value.name ?: serialNumber
            }
            val offlineProbes = devices.getOfflineProbes()?.map { serialNumber ->
                devices.probePreferencesStateFlow(serialNumber).value.name ?: serialNumber
            }
            ThermometersFound(
                onlineProbes,
                onlineProbeNames,
                offlineProbes,
                (_state.value as? ThermometersFound)?.isLinkedDevicesListExpanded ?: false,
                FirmwareUpdateState.fromNeedsUpdate(devices.firmwareUpdateNeededState.value),
                oldNotifications,
                getCardContent(),
                snackbarMessage,
                if (isLinkingEnabled()) {
                    this::onEditThermometerList
                } else {
                    null
                },
                getBluetoothOn(),
                permissions.hasBluetoothPermission(),
            )
        }
    }


    private fun update() {
        // Replaces the whole state in one assignment; edits made through _state.update survive
        // only in the fields that getViewState() copies forward.
        _state.value = getViewState()
    }

    private fun updateNotification(
        serialNumber: String,
        type: NotificationData.Type,
        currentValue: Boolean
    ) {
        // Values that arrive while the screen is not ThermometersFound are dropped, and the holder
        // is not created or updated for them.
        if (_state.value !is ThermometersFound) {
            return
        }

        var probeNotificationHolder = probeNotificationHolders[serialNumber]
        if (probeNotificationHolder == null) {
            probeNotificationHolder = ProbeNotificationHolder()
            probeNotificationHolders[serialNumber] = probeNotificationHolder
        }

        val needsNotificationUpdate = probeNotificationHolder.updateNotificationForType(
            type,
            currentValue
        )

        if (!needsNotificationUpdate) return

        // If we need to update, do so.
        // Once the dismissal time is satisfied, we should have a notification that needs
        // to display
        if (probeNotificationHolder.shouldShowNotification(type)) {
            // _state.update retries its lambda if the state changes at the same time. An entry is
            // appended only when the holder flips to visible, so the same type is not added twice
            // in a row.
            _state.update { state ->
                if (state is ThermometersFound) {
                    state.copy(
                        notifications = state.notifications + NotificationData(
                            serialNumber,
                            devices.getNameFor(serialNumber),
                            type
                        )
                    )
                } else {
                    state
                }
            }
        } else {
            // Matches on serial number alone, so hiding one type also removes that probe's
            // notification of the other type from the list.
            _state.update { state ->
                if (state is ThermometersFound) {
                    state.copy(

                        notifications = state.notifications.filterNot {
                            it.serialNumber == serialNumber
                        }
                    )
                } else state
            }
        }
    }

    private fun postDelayed(delayMS: Long, action: () -> Unit) {
        val mainHandler = Handler(Looper.getMainLooper())

        mainHandler.postDelayed({
            action()
        }, delayMS)
    }

    override fun launchSettingsAppDetails() {
        // On return from system settings, permission may now be granted, so the framework is
        // started and the state rebuilt.
        permissions.launchSettingsAppDetails {
            Log.i(LOG_TAG, "App Settings Result ${permissions.hasBluetoothPermission()}")

            startFramework()
            update()
        }
    }

    override fun launchBluetoothEnable() {
        // The result is only logged; any change in Bluetooth state reaches the screen through the
        // network.state collector.
        network.launchTurnOnBluetooth {
            Log.i(LOG_TAG, "Bluetooth Enable Result")
        }
    }

    override fun onNavigateToSettingsScreenClick() {
        navigation.navigateToSettingsScreen()
    }

    override fun onNavigateToDfuScreenClick() {
        navigation.navigateToDfuScreen()
    }

    override fun onActivateLinkingClick() {
        navigation.navigateToLinkingScreen()
    }

    override fun onCreateAccountClick() {
        navigation.navigateToAccountScreen(AccountViewModel.Operation.CreateAccount)
    }

    override fun onSignInClick() {
        navigation.navigateToAccountScreen(AccountViewModel.Operation.SignIn)
    }

    override fun onDismissCloudViewCardClick() {
        // Stores the dismissal, then rebuilds so that the card moves on to Linking or None.
        preferencesRepository.setIsCloudViewCardDismissed(true)
        update()
    }

    override fun onSetIsDeviceListExpandedClick(isExpanded: Boolean) {
        // Changes only the flag; getViewState() reads it back from the previous state of the same
        // type, so it survives later rebuilds.
        _state.update { state ->
            when (state) {
                is ListeningForThermometers -> state.copy(isLinkedDevicesListExpanded = isExpanded)
                is ThermometersFound -> state.copy(isLinkedDevicesListExpanded = isExpanded)
                else -> state
            }
        }
    }

    override fun onDismissNotificationClick(notificationData: NotificationData) {
        // Records the dismissal time in the holder (if one exists) to start the 30 s suppression,
        // then removes exactly this entry by equality.
        probeNotificationHolders[notificationData.serialNumber]?.dismissNotificationForType(notificationData.type)
        _state.update { state ->
            if (state is ThermometersFound) {
                state.copy(
                    notifications = state.notifications - notificationData
                )
            } else {
                state
            }
        }
    }

    override fun onDismissSnackbarClick() {
        // Clears the stored message so that the next rebuild omits the snackbar.
        snackbarMessage = null
        update()
    }

    override fun onResendVerificationEmailClick() {
        // Runs the request in viewModelScope; its result is only logged, and the snackbar is shown
        // afterward.
        viewModelScope.launch {
            val result = authManager.resendVerificationEmail()
            Log.i(LOG_TAG, "Resend Verification Email Result: $result")
            showSnackbar("Verification email sent to ${authManager.getEmailAddress()}")

        }
    }

    override fun onDeviceScrubbingChanged(deviceScrubbing: DeviceScrubbing) {
        // Ignored unless the state is ThermometersFound. Writes only when the value differs from
        // the stored one; a serial number not yet in the map reads as null, so its first value,
        // true or false, is always stored.
        val state = _state.value
        if (state is ThermometersFound) {
            if (deviceScrubbing.enabled != state.scrubbing[deviceScrubbing.serialNumber]) {
                val scrubbingState = state.scrubbing.toMutableMap()
                scrubbingState[deviceScrubbing.serialNumber] = deviceScrubbing.enabled

                _state.value = state.copy(
                    scrubbing = scrubbingState.toMap()
                )
            }
        }
    }

    private fun startFramework() {
        // Without Bluetooth permission nothing is started; launchSettingsAppDetails() calls this
        // again after the user returns from settings.
        if (permissions.hasBluetoothPermission()) {
            devices.start()
            network.start()
        }
    }

    private fun showSnackbar(message: String) {
        // Stored first and then published by update(), because getViewState() reads it from the
        // field.
        snackbarMessage = SnackbarMessage.from(
            UserMessage.from(
                message
            ),
            withDismissAction = true,
            duration = SnackbarDuration.Short,
            onSnackbarResult = {}
        )

        update()
    }

    private fun onEditThermometerList() {
        // Passed as the edit callback by getViewState() only while linking is enabled.
        navigation.navigateToDevicesEditScreen()
    }
}
