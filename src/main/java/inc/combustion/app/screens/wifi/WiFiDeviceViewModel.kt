/*
 * Drives the screen for one Wi-Fi device, picked by the serial number passed to the assisted
 * factory. At creation it subscribes to the manager's device map and picks out the entry for that
 * serial. From it, it builds a title and the device, and publishes them through a read-only state
 * flow. User actions either navigate through the navigation controller or are forwarded to the
 * manager. The join-error handlers read the current state to find the device's serial.
 */
package inc.combustion.app.screens.wifi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.WiFiDeviceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class WiFiDeviceViewModel @AssistedInject constructor(
    @Assisted private val serialNumber: String,
    private val navigationController: NavigationController,
    private val wiFiDeviceManager: WiFiDeviceManager,
) : ViewModel() {
    @AssistedFactory
    interface WiFiDeviceViewModelFactory {
        fun create(serialNumber: String): WiFiDeviceViewModel
    }

    /**
     * Starts with the serial as title and no device, until the first map emission replaces it.
     */
    private val _state = MutableStateFlow(WiFiDeviceState(serialNumber, null))
    val state: StateFlow<WiFiDeviceState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // Falls back to the serial number while the device has no name
            wiFiDeviceManager.wiFiDevicesState.map { wiFiDevicesState ->
                val wiFiDevice = wiFiDevicesState.deviceMap[serialNumber]
                // Example: if the map has no entry for this serial, the title is the serial itself
                // and wiFiDevice is null.
                WiFiDeviceState(
                    title = wiFiDevice?.name ?: serialNumber,
                    wiFiDevice = wiFiDevice
                )
            }.stateIn(this).collect {
                _state.value = it
            }
        }
    }

    fun onBackButtonClick() {
        navigationController.navigateBack()
    }

    fun onWiFiToggled(value: Boolean) {
        wiFiDeviceManager.toggleWiFi(serialNumber, value)
    }

    fun onWiFiNetworkInfoClick(wiFiNetwork: WiFiNetwork) {
        navigationController.navigateToWiFiNetworkScreen(serialNumber, wiFiNetwork.ssid)
    }

    /**
     * Tapping a network row and tapping its info control both lead to the same network screen.
     */
    fun onWiFiNetworkClick(wiFiNetwork: WiFiNetwork) { onWiFiNetworkInfoClick(wiFiNetwork) }

    fun onJoinNetworkClick() {
        navigationController.navigateToJoinWiFiScreen(serialNumber)
    }

    /**
     * Does nothing while the device has not yet appeared in the manager's map.
     */
    fun onDismissJoinError() {
        state.value.wiFiDevice?.serial?.let {
            wiFiDeviceManager.handledJoinErrorMessage(it)
        }
    }

    /**
     * Clears the pending join error before reopening the join screen with the extra true argument,
     * and only when a device is present.
     */
    fun onRetryJoinError() {
        state.value.wiFiDevice?.apply {
            wiFiDeviceManager.handledJoinErrorMessage(serial)
            navigationController.navigateToJoinWiFiScreen(serialNumber, true)
        }
    }
}
