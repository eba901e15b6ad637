/*
 * Drives the join-WiFi screen for one device, keyed by serialNumber, by holding a JoinWiFiState in
 * a StateFlow that the UI observes. In init it mirrors the device manager's wiFiDevicesState into
 * that flow. On the first join error it sees, and only when doRetry is set, it pre-fills either
 * the selected visible network or the hidden-network form. While the network list is showing, a
 * coroutine asks for scans in a loop. Input callbacks edit copies of the state, and onJoinClick
 * validates them, sends the params to the manager, resets the form and may navigate back.
 */
package inc.combustion.app.screens.wifi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.WiFiDeviceManager
import inc.combustion.app.managers.valueobjects.JoinWiFiParams
import inc.combustion.app.managers.valueobjects.ValidationResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * join wifi network view model
 *
 * state machine for Join WiFi requests
 *
 */
class JoinWiFiViewModel
@AssistedInject
constructor(
    @Assisted private val serialNumber: String,
    @Assisted private val showNetworkList: Boolean,
    @Assisted("doRetry") private val doRetry: Boolean,
    private val navigationController: NavigationController,
    private val wiFiDeviceManager: WiFiDeviceManager,
) : ViewModel() {
    // The screen's only source of truth: every callback replaces the value with a copy instead of
    // mutating it.
    private val _state =
        MutableStateFlow(
            JoinWiFiState(
                serialNumber = serialNumber,
                showNetworkList = showNetworkList,
                availableNetworks = emptyMap()
            )
        )

    val state: StateFlow<JoinWiFiState> = _state.asStateFlow()

    // Kept so onNetworkListViewPaused can cancel the polling loop.
    private var updateAvailableWiFiNetworksJob: Job? = null

    // Set once and never reset, so a stored join error fills the form at most once per view model,
    // and later emissions carrying the same error leave the user's edits alone.
    private var joinErrorRestored = false

    @AssistedFactory
    interface JoinWiFiViewModelFactory {
        fun create(
            serialNumber: String,
            showNetworkList: Boolean,
            @Assisted("doRetry") doRetry: Boolean
        ): JoinWiFiViewModel
    }

    init {
        // Runs until viewModelScope is cancelled; emissions that have no device under serialNumber
        // leave the state untouched.
        wiFiDeviceManager.wiFiDevicesState
            .onEach {
                val device = it.deviceMap[serialNumber]
                if (device != null) {
                    // Starts from the latest state so the password and selection typed by the user
                    // survive each device update.
                    var newState = state.value.copy(
                        availableNetworks = device.availableNetworks,
                        currentNetworkingStatus = device.wiFiNetworkingStatus
                    )

                    val currentNetwork = device.wiFiNetworkingStatus.wiFiNetwork
                    val lastErrorMessage = device.joinError
                    val lastJoinParams = lastErrorMessage?.params;

                    if (lastErrorMessage != null && !joinErrorRestored) {
                        joinErrorRestored = true
                        // Example: a join to visible "Home" fails while the device is on "Office",
                        // so a WiFiNetworkFull is built from the failed params with an empty ip;
                        // if the device is already on "Home", its current network object is
                        // reused.
                        if (doRetry && lastJoinParams != null && !lastJoinParams.isHidden) {
                            newState = newState.copy(
                                // select the network of the failed join so it presents for the user
                                selectedNetwork = if (currentNetwork?.ssid != lastJoinParams?.ssid) {
                                    WiFiNetwork.WiFiNetworkFull(
                                        ssid     = lastJoinParams.ssid,
                                        security = lastJoinParams.wiFiSecurity,
                                        ip       = ""
                                    )
                                } else currentNetwork
                            )
                        } else if (doRetry && lastJoinParams != null && lastJoinParams.isHidden) {
                            newState = newState.copy(
                                otherSsid = lastJoinParams.ssid,
                                otherSecurity = lastJoinParams.wiFiSecurity,
                                showEnterOtherNetwork = true,
                            )
                        }
                    }
                    // Written on every matching emission, so the network list and status keep
                    // tracking the device.
                    _state.value = newState
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Callback when the network list view is resumed. Used to start polling for available networks.
     */
    fun onNetworkListViewResumed() {
        // pollScanWiFi is checked on each pass, so scanning can pause without cancelling the job.
        // join() waits for each scan to finish, so scans never overlap and the gap is scan time
        // plus the delay.
        updateAvailableWiFiNetworksJob = viewModelScope.launch {
            while (true) {
                if (state.value.pollScanWiFi) {
                    wiFiDeviceManager.updateAvailableWiFiNetworks(serialNumber).join()
                }

                delay(UPDATE_WIFI_NETWORKS_DELAY_MILLIS)
            }
        }
    }

    /**
     * Callback when the network list view is paused. Used to stop polling for available networks.
     */
    fun onNetworkListViewPaused() {
        updateAvailableWiFiNetworksJob?.cancel()
        updateAvailableWiFiNetworksJob = null
    }

    fun onBackButtonClick() {
        navigationController.navigateBack()
    }

    fun onNetworkClick(
        network: WiFiNetwork
    ) {
        // Open networks need no password, so the selection is joined at once.
        _state.value = state.value.copy(selectedNetwork = network)

        // Immediately join for open networks
        if (!(network.isSecure)) {
            onJoinClick()
        }
    }

    fun onOtherNetworkClick() {
        _state.value = state.value.copy(showEnterOtherNetwork = true)
    }

    fun onPasswordChange(password: String) {
        // 63 is the maximum length of a WPA passphrase.
        val MAX_PASSWORD_LEN = 63
        val newPass = password.take(MAX_PASSWORD_LEN)

        _state.value = state.value.copy(password = newPass)

    }

    fun onOtherSsidChange(ssid: String) {
        // 32 matches the 802.11 SSID length limit.
        val MAX_SSID_LEN = 32
        _state.value = state.value.copy(otherSsid = ssid.take(MAX_SSID_LEN))
    }

    fun onOtherSecuritySelected(
        security: WiFiSecurity
    ) {
        _state.value = state.value.copy(otherSecurity = security)
    }

    fun onDismissPasswordEntry() {
        // Also clears the manager's join error, so the old failure is not shown again.
        _state.value = state.value.copy(selectedNetwork = null, password = "")
        wiFiDeviceManager.clearJoinError(serialNumber)
    }

    fun onDismissOtherNetworkEntry() {
        // Puts the hidden-network form back to its defaults, with security reset to WPA3.
        _state.value = state.value.copy(password = "", otherSsid = "", otherSecurity = WiFiSecurity.WPA3, showEnterOtherNetwork = false)
        wiFiDeviceManager.clearJoinError(serialNumber)
    }

    // Returns params only on Success. A Failure with a reason shows that reason as
    // passwordErrorMessage, and a Failure without one changes nothing and returns null.
    private fun verifyParams(): JoinWiFiParams? {
        val callParamVerify = state.value.validatedJoinWiFiCallParams
        if (callParamVerify is ValidationResult.Failure) {
            if (callParamVerify.reason != null) {
                _state.value = state.value.copy(passwordErrorMessage = callParamVerify.reason)
            }
        }
        return (callParamVerify as? ValidationResult.Success<JoinWiFiParams>)?.value
    }

    fun onJoinClick() {
        // Invalid input stops here, so nothing is sent to the manager.
        val params = verifyParams() ?: return

        joinWiFi(params)
    }

    private fun joinWiFi(joinWiFiCallParams: JoinWiFiParams) {
        // The result is not awaited here; it reaches this screen later through wiFiDevicesState as
        // status or joinError.
        wiFiDeviceManager.joinWiFiNetwork(joinWiFiCallParams)

        _state.value = state.value.copy(selectedNetwork = null, password = "", otherSsid = "", otherSecurity = WiFiSecurity.WPA3, showEnterOtherNetwork = false)

        // Leaves the screen after a join only when it was opened with the network list.
        if (showNetworkList) {
            navigationController.navigateBack()
        }
    }
}

/**
 * Pause between passes of the scan polling loop.
 */
private const val UPDATE_WIFI_NETWORKS_DELAY_MILLIS = 5000L
