/*
 * Derives the screen state for one network by mapping the device manager's shared state flow
 * within viewModelScope, and sends back presses to the navigation controller. The serial number
 * and SSID come through the assisted factory, and Hilt supplies the other dependencies.
 */
package inc.combustion.app.screens.wifi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.WiFiDeviceManager
import inc.combustion.app.managers.valueobjects.CountryCode
import inc.combustion.app.utils.mapStateFlowOutsideCoroutine
import kotlinx.coroutines.flow.StateFlow

class WiFiNetworkViewModel  @AssistedInject constructor(
    @Assisted private val serialNumber: String,
    @Assisted("ssid") private val ssid: String,
    private val navigationController: NavigationController,
    wiFiDeviceManager: WiFiDeviceManager
) : ViewModel() {

    val state : StateFlow<WiFiNetworkState> = wiFiDeviceManager.wiFiDevicesState.mapStateFlowOutsideCoroutine(viewModelScope) { wiFiDevicesState ->

        val device = wiFiDevicesState.deviceMap[serialNumber]
        // The connected network is used when its SSID matches; otherwise the available networks
        // are looked up by SSID, and a missing device or network leaves null.
        val wiFiNetwork = device?.wiFiNetworkingStatus?.wiFiNetwork?.takeIf { it.ssid == ssid } ?: device?.availableNetworks?.get(ssid)

        WiFiNetworkState(
            title = ssid,
            wiFiNetwork = wiFiNetwork,
            countryCode = device?.countryCode ?: CountryCode.EMPTY
        )
    }

    fun onBackButtonClick() {
        navigationController.navigateBack()
    }

    @AssistedFactory
    interface WiFiNetworkViewModelFactory {
        /**
         * This "ssid" qualifier must match the constructor's, so Dagger can tell the two String
         * arguments apart.
         */
        fun create(serialNumber: String, @Assisted("ssid") ssid : String) : WiFiNetworkViewModel
    }
}
