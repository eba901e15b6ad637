/*
 * Builds the state for a WiFi device list screen by merging three flows into one MutableStateFlow:
 * the device map from WiFiDeviceManager, sign-in status from AuthManager, and Bluetooth power from
 * NetworkRepository. Each collector copies the current state and replaces only its own field, so
 * the three updates don't overwrite each other's fields. Click handlers either navigate through
 * NavigationController or ask the repository to turn Bluetooth on.
 */
package inc.combustion.app.screens.wifi

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import inc.combustion.app.LOG_TAG
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.AuthManager
import inc.combustion.app.managers.WiFiDeviceManager
import inc.combustion.app.repositories.NetworkRepository
import inc.combustion.app.screens.account.AccountViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class WiFiDeviceListViewModel @Inject constructor(
    private val navigationController: NavigationController,
    wiFiDeviceManager: WiFiDeviceManager,
    private val authManager: AuthManager,
    private val network : NetworkRepository
) : ViewModel() {
    /**
     * Only this class writes the state; the UI observes the read-only view below.
     */
    private val _state = MutableStateFlow(WiFiDeviceListState())
    val state: StateFlow<WiFiDeviceListState> = _state.asStateFlow()

    init {
        // Only devices that are currently connected over Bluetooth are listed
        wiFiDeviceManager.wiFiDevicesState
            .onEach { mapState ->
                _state.value = state.value.copy(
                    deviceMap = mapState.deviceMap.filter { it.value.btConnected }
                )
            }
            .launchIn(viewModelScope)

        // The sign-in warning shows while no user is signed in; stateIn(this) ties the shared flow
        // to this launched coroutine, which ends when viewModelScope is cancelled.
        viewModelScope.launch {
            authManager.state.map {
                it.isUserSignedIn()
            }.stateIn(this)
                .collect {
                    _state.value = state.value.copy(
                        showMeatNetEnableWarning = !it
                    )
                }
        }

        // The warning is the inverse of bluetoothOn; for example, bluetoothOn false sets
        // showBluetoothEnableWarning to true.
        viewModelScope.launch {
            network.state.map {
                it.bluetoothOn
            }.stateIn(this)
                .collect {
                    _state.value = state.value.copy(
                        showBluetoothEnableWarning = !it
                    )
                }
        }
    }

    fun onBackButtonClick() {
        navigationController.navigateBack()
    }

    fun onWiFiDeviceClick(wiFiDevice: WiFiDevice) {
        // Navigation carries only the device's serial, not the WiFiDevice object.
        navigationController.navigateToWiFiDeviceScreen(wiFiDevice.serial)
    }

    fun onBluetoothEnableClick() {
        // The callback only logs, while the warning flag changes only through the network.state
        // collector above.
        network.launchTurnOnBluetooth {
            Log.i(LOG_TAG, "Bluetooth Enable Result")
        }
    }

    fun onCreateAccountClick() {
        navigationController.navigateToAccountScreen(AccountViewModel.Operation.CreateAccount)
    }

    fun onSignInClick() {
        navigationController.navigateToAccountScreen(AccountViewModel.Operation.SignIn)
    }
}
