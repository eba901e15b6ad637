/*
 * Shows the details of one Wi-Fi network known to a device. WiFiNetworkScreen gets a view model
 * built for the given serial number and SSID, collects its state with lifecycle awareness and
 * passes it to WiFiNetworkContent. WiFiNetworkContent turns that state into settings rows for
 * SettingsView, and until the network is found it shows only a progress group.
 */
package inc.combustion.app.screens.wifi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import inc.combustion.app.screens.settings.SettingsBottomBorder
import inc.combustion.app.screens.settings.SettingsItem
import inc.combustion.app.screens.settings.SettingsItemGroup
import inc.combustion.app.screens.settings.SettingsView
import inc.combustion.app.ui.theme.CombustionIncTheme

@Composable
fun WiFiNetworkScreen(serialNumber: String, ssid: String) {

    // The factory lambda passes the screen arguments into the assisted factory, so the view model
    // is created for this device and network.
    val model = hiltViewModel<WiFiNetworkViewModel, WiFiNetworkViewModel.WiFiNetworkViewModelFactory> { factory ->
        factory.create(serialNumber = serialNumber, ssid = ssid)
    }

    val state by model.state.collectAsStateWithLifecycle()

    WiFiNetworkContent(
        state = state,
        onBackButtonClick = model::onBackButtonClick
    )
}


@Composable
internal fun WiFiNetworkContent(
    state: WiFiNetworkState,
    onBackButtonClick: () -> Unit
) {

    val items = if (state.wiFiNetwork != null) {

        // Only the full variant carries an IP address, so that row leads the group just for it: a
        // full network yields four rows, any other three.
        val fullConnectionInfo = if (state.wiFiNetwork is WiFiNetwork.WiFiNetworkFull) {
            listOf(SettingsItem.Version("IP Address", state.wiFiNetwork.ip))
        }
        else {
            listOf()
        }

        listOf(
            SettingsItemGroup(
                bottomBorder = SettingsBottomBorder.NONE,
                items = fullConnectionInfo + listOf(
                    SettingsItem.Version("Security", state.wiFiNetwork.security.toString()),
                    SettingsItem.Version("RSSI", state.wiFiNetwork.rssiString),
                    SettingsItem.Version("Country Code", state.countryCode.value),
                )
            )
        )
    }
    else {
        listOf(SettingsItemGroup.PROGRESS_ONLY)
    }

    SettingsView(
        title = state.title,
        settings = items,
        onBackButtonClick = onBackButtonClick
    )
}

//region Previews
@Preview(
    name = "Content Default",
    showBackground = true,
)
@Composable
fun WiFiNetworkContentPreview() {
    CombustionIncTheme {

    }
}
//endregion Previews
