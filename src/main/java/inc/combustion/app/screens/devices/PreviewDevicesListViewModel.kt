package inc.combustion.app.screens.devices

import inc.combustion.app.screens.devices.devicecard.DeviceScrubbing
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A fake view model so we can show components with state in the preview tool.
 */
internal class PreviewDevicesListViewModel(state: DevicesListState) : DevicesListViewModelInterface {

    /**
     * Holds the one state given at construction; nothing below ever replaces it.
     */
    private val _state: MutableStateFlow<DevicesListState>

    init {
        _state = MutableStateFlow(state)
        _state.value = state
    }

    /**
     * Exposes the mutable flow as a read-only StateFlow, so the preview always shows the fixed
     * state it was built with.
     */
    override val stateFlow: StateFlow<DevicesListState>
        get() = _state

    /**
     * Every callback is empty, so clicks and toggles in the preview leave the shown state
     * unchanged.
     */
    override fun onCreateAccountClick() {
        //does nothing for preview
    }

    override fun onSignInClick() {
       //does nothing for preview
    }

    override fun onResendVerificationEmailClick() {
        //does nothing for preview
    }

    override fun onActivateLinkingClick() {
        //does nothing for preview
    }

    override fun onNavigateToDfuScreenClick() {
        //does nothing
    }

    override fun onNavigateToSettingsScreenClick() {
        //does nothing
    }

    override fun onDeviceScrubbingChanged(deviceScrubbing: DeviceScrubbing) {
        //no-op
    }

    override fun onDismissCloudViewCardClick() {
        //no-op
    }

    override fun onDismissNotificationClick(notificationData: DevicesListState.ThermometersFound.NotificationData) {
        //no-op
    }

    override fun onDismissSnackbarClick() {
        //no-op
    }

    override fun launchSettingsAppDetails() {
        /* no-op */
    }

    override fun launchBluetoothEnable() {
        /* no-op */
    }

    override fun onSetIsDeviceListExpandedClick(isExpanded: Boolean) {
        //no-op
    }
}
