/*
 * Renders a settings-style screen that lists WiFi devices, with optional warning cards above the
 * list. WiFiDeviceListScreen gets a Hilt view model, collects its state flow with lifecycle
 * awareness, and passes that state and the view model's callbacks to the stateless
 * WiFiDeviceListContent. The content builds one device group only when the state allows it, hands
 * it to SettingsView, and places warning cards in the top area when the state reports warnings.
 * Each device becomes a navigation row whose end icon, spinner and tint follow its networking
 * status.
 */
package inc.combustion.app.screens.wifi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import inc.combustion.app.R
import inc.combustion.app.screens.settings.SettingsBottomBorder
import inc.combustion.app.screens.settings.SettingsIconTintColor
import inc.combustion.app.screens.settings.SettingsItem
import inc.combustion.app.screens.settings.SettingsItemGroup
import inc.combustion.app.screens.settings.SettingsView
import inc.combustion.app.ui.components.AccountCard
import inc.combustion.app.ui.components.BluetoothCard
import inc.combustion.app.ui.theme.CombustionIncTheme

@Composable
fun WiFiDeviceListScreen() {
    val model: WiFiDeviceListViewModel = hiltViewModel()
    // Collection follows the lifecycle, so state updates are only gathered while the screen's
    // lifecycle is at least started.
    val state by model.state.collectAsStateWithLifecycle()

    // Method references forward each user action unchanged to the view model; the content itself
    // holds no state, which lets the preview drive it with plain lambdas.
    WiFiDeviceListContent(
        state = state,
        onBackButtonClick = model::onBackButtonClick,
        onWiFiDeviceClick = model::onWiFiDeviceClick,
        onBluetoothEnableClick = model::onBluetoothEnableClick,
        onCreateAccountClick = model::onCreateAccountClick,
        onSignInClick = model::onSignInClick
    )
}

@Composable
internal fun WiFiDeviceListContent(
    state: WiFiDeviceListState,
    onBackButtonClick: () -> Unit,
    onWiFiDeviceClick: (WiFiDevice) -> Unit,
    onBluetoothEnableClick: () -> Unit,
    onCreateAccountClick: () -> Unit,
    onSignInClick: () -> Unit
) {
    // When showDeviceList is false, SettingsView receives no groups at all, rather than one group
    // with no rows.
    val settingsItemGroups = if (state.showDeviceList) {
        listOf(getDeviceListSettings(
            list = state.deviceList,
            onWiFiDeviceClick = onWiFiDeviceClick
        ))
    } else {
        emptyList()
    }

    SettingsView(
        title = "WiFi Devices",
        settings = settingsItemGroups,
        topMatter = {
            if (state.hasWarnings) {
                // The column is gated by hasWarnings and each card by its own flag, so if
                // hasWarnings is true while both flags are false, an empty padded column is still
                // emitted.
                WarningCards(
                    state.showMeatNetEnableWarning,
                    state.showBluetoothEnableWarning,
                    onCreateAccountClick,
                    onSignInClick,
                    onBluetoothEnableClick
                )
            }
        },
        onBackButtonClick = onBackButtonClick
    )
}

@Composable
private fun WarningCards(
    showMeatNetEnableWarning: Boolean,
    showBluetoothEnableWarning: Boolean,
    onCreateAccountClick: () -> Unit,
    onSignInClick: () -> Unit,
    onBluetoothEnableClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        if (showMeatNetEnableWarning) {
            AccountCard(
                title = "MeatNet Cloud Account Required",
                description = "To setup WiFi devices, please sign in to MeatNet Cloud.",
                null,
                onCreateAccountClick = onCreateAccountClick,
                onSignInClick = onSignInClick,
                isOutlined = true
            )
        }

        if (showBluetoothEnableWarning) {
            BluetoothCard(
                isOutlined = true,
                onClick = onBluetoothEnableClick,
                modifier = Modifier
            )
        }
    }
}

/**
 * Marked composable because painterResource can only be called during composition, even though the
 * function returns data rather than emitting UI.
 */
@Suppress("SameParameterValue")
@Composable
private fun getDeviceListSettings(
    list: List<WiFiDevice>,
    onWiFiDeviceClick: (WiFiDevice) -> Unit
): SettingsItemGroup {
    // Icon choice: Connected maps to wifi and Error to wifi_error. Joining maps to null, so no end
    // icon is drawn and the progress indicator shows instead. Every other status falls through to
    // wifi_off.
    return SettingsItemGroup(
        items = list.map { wiFiDevice ->
            val icon = when (wiFiDevice.wiFiNetworkingStatus) {
                is WiFiNetworkingStatus.Connected -> R.drawable.wifi
                is WiFiNetworkingStatus.Error -> R.drawable.wifi_error
                is WiFiNetworkingStatus.Joining -> null
                else -> R.drawable.wifi_off
            }

            SettingsItem.RichNavigation(
                title = wiFiDevice.name,
                text = wiFiDevice.getStatusLabel(includeSsid = true),
                startImageResource = with(WiFiComponents) { wiFiDevice.deviceType.toDrawableRes() },
                showEndProgressIndicator = wiFiDevice.wiFiNetworkingStatus is WiFiNetworkingStatus.Joining,
                endIconPainter = icon?.let { painterResource(it) },
                endIconTint = when (wiFiDevice.doErrorTint) {
                    true -> SettingsIconTintColor.ERROR
                    false -> SettingsIconTintColor.STANDARD
                },
                onClick = { onWiFiDeviceClick(wiFiDevice) }
            )
        },
        header = "DEVICES",
        bottomBorder = if (list.isEmpty()) {
            SettingsBottomBorder.PROGRESS
        } else {
            SettingsBottomBorder.SOLID
        }
    )
}

@Preview(name="Device List Success Preview", group="Success State",
    backgroundColor=0xFFFFFFFF, device= Devices.PIXEL_2_XL)
@Composable
fun WiFiDeviceListPreview() {
    CombustionIncTheme {
        // The callbacks are no-ops, so the preview shows layout only, and its content depends
        // entirely on the default WiFiDeviceListState.
        WiFiDeviceListContent(
            state = WiFiDeviceListState(),
            onBackButtonClick = {},
            onWiFiDeviceClick = {},
            onBluetoothEnableClick = {},
            onCreateAccountClick = {},
            onSignInClick = {}
        )
    }
}
