/*
 * Contract between the devices list screen and its view model. The screen reads DevicesListState
 * from stateFlow and reports user actions through the callback methods: notification and card
 * dismissals, navigation, account actions, scrubbing, list expansion and Bluetooth prompts.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.screens.devices.devicecard.DeviceScrubbing
import kotlinx.coroutines.flow.StateFlow

interface DevicesListViewModelInterface {

    /**
     * Takes the specific notification from the ThermometersFound state so only that notification
     * is dismissed.
     */
    fun onDismissNotificationClick(notificationData: DevicesListState.ThermometersFound.NotificationData)

    fun onNavigateToDfuScreenClick()

    fun onNavigateToSettingsScreenClick()

    fun onCreateAccountClick()

    fun onSignInClick()

    fun onResendVerificationEmailClick()

    fun onDismissCloudViewCardClick()

    // Device card states
    fun onDeviceScrubbingChanged(deviceScrubbing: DeviceScrubbing)

    // Device list expanded
    fun onSetIsDeviceListExpandedClick(isExpanded: Boolean)

    /**
     * Current screen state as a StateFlow, which always holds a value for the screen to render.
     */
    val stateFlow: StateFlow<DevicesListState>

    // Bluetooth
    fun launchBluetoothEnable()
    fun launchSettingsAppDetails()
    fun onActivateLinkingClick()
    fun onDismissSnackbarClick()
}
