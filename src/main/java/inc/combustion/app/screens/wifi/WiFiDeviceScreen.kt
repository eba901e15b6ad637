/*
 * Shows the WiFi settings screen for one device, picked by serial number. A view model built from
 * that serial supplies the screen state. A second, join view model is built from the same serial
 * and takes taps on networks that are in an error state. The stateless view turns the state into
 * three settings groups: the device with its WiFi switch, the current network, and a join-network
 * row. While no device is known, it shows a progress-only group instead. It also composes the join
 * modal and an optional join-error dialog. The previews drive the same view with fixed states and
 * no-op callbacks.
 */
package inc.combustion.app.screens.wifi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import inc.combustion.app.R
import inc.combustion.app.screens.settings.SettingsBottomBorder
import inc.combustion.app.screens.settings.SettingsIconTintColor
import inc.combustion.app.screens.settings.SettingsItem
import inc.combustion.app.screens.settings.SettingsItemGroup
import inc.combustion.app.screens.settings.SettingsView
import inc.combustion.app.ui.components.CombustionDialog
import inc.combustion.app.ui.theme.CombustionIncTheme

@Composable
fun WiFiDeviceScreen(
    serialNumber: String,
) {
    // The assisted factory receives the serial through creationCallback. Hilt scopes the view
    // model to the current ViewModelStoreOwner, so the callback runs only when that instance is
    // first created.
    val wifiDeviceViewModel: WiFiDeviceViewModel = hiltViewModel<
            WiFiDeviceViewModel,
            WiFiDeviceViewModel.WiFiDeviceViewModelFactory
        >(
        creationCallback = {
            it.create(serialNumber)
        }
    )

    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Each new
    // state value triggers a recomposition that reads `state`.
    val state by wifiDeviceViewModel.state.collectAsStateWithLifecycle()

    // This is built with the same serial and two false flags. Only its onNetworkClick is used
    // here, and only for a network whose status is an error.
    var joinWiFiViewModel: JoinWiFiViewModel = hiltViewModel<
            JoinWiFiViewModel,
            JoinWiFiViewModel.JoinWiFiViewModelFactory
        >(
        creationCallback = {
            it.create(serialNumber, false, false)
        }
    )

    // Taps on a network in error go to the join view model. Every other action goes to the device
    // view model.
    WiFiDeviceScreenView(
        state = state,
        onBackButtonClick = wifiDeviceViewModel::onBackButtonClick,
        onWiFiToggled = wifiDeviceViewModel::onWiFiToggled,
        onErrorWiFiNetworkClick = joinWiFiViewModel::onNetworkClick,
        onNonErrorWiFiNetworkClick = wifiDeviceViewModel::onWiFiNetworkClick,
        onWiFiNetworkInfoClick = wifiDeviceViewModel::onWiFiNetworkInfoClick,
        onJoinNetworkClick = wifiDeviceViewModel::onJoinNetworkClick,
        onDismissJoinError = wifiDeviceViewModel::onDismissJoinError,
        onRetryJoinError = wifiDeviceViewModel::onRetryJoinError
    )
}

/**
 * The view holds no state of its own and only maps state to UI, so the previews can call it
 * directly. When state.wiFiDevice is null, the settings list becomes the single PROGRESS_ONLY
 * group. That also leaves the WiFi switch, the network row and the join row off the screen until a
 * device arrives. joinErrorDialog yields null when there is no error to show, so SettingsView then
 * gets no dialog.
 */
@Composable
internal fun WiFiDeviceScreenView(
    state: WiFiDeviceState,
    onBackButtonClick: () -> Unit,
    onWiFiToggled: (Boolean) -> Unit,
    onErrorWiFiNetworkClick: (WiFiNetwork) -> Unit,
    onNonErrorWiFiNetworkClick: (WiFiNetwork) -> Unit,
    onWiFiNetworkInfoClick: (WiFiNetwork) -> Unit,
    onJoinNetworkClick: () -> Unit,
    onDismissJoinError: () -> Unit,
    onRetryJoinError: () -> Unit
) {
    // Render settings view
    SettingsView(
        title = state.screenTitle,
        settings = state.wiFiDevice?.let { wiFiDevice ->
            listOf(
                getDeviceSettings(
                    label = wiFiDevice.getStatusLabel(includeSsid = false),
                    deviceType = wiFiDevice.deviceType,
                    isWiFiEnabled = wiFiDevice.wiFiEnabled,
                    onWiFiToggled = onWiFiToggled
                ),
                getNetworkSettings(
                    networkingStatus = wiFiDevice.wiFiNetworkingStatus,
                    onWiFiNetworkInfoClick = onWiFiNetworkInfoClick,
                    onNonErrorWiFiNetworkClick = onNonErrorWiFiNetworkClick,
                    onErrorWiFiNetworkClick = onErrorWiFiNetworkClick
                ),
                getJoinOtherNetworkSettings(
                    hasWiFiNetwork = wiFiDevice.hasWiFiNetwork,
                    onJoinOtherNetworkClick = onJoinNetworkClick
                )
            )
        } ?: listOf(SettingsItemGroup.PROGRESS_ONLY),
        onBackButtonClick = onBackButtonClick,
        disabled = state.disabled,
        dialog = state.joinErrorDialog(onDismissJoinError, onRetryJoinError)
    )

    // Render join network modal
    state.wiFiDevice?.serial?.let {
        // This is composed whenever the state holds a device with a serial. Its network list is
        // turned off, so it presents only the join flow. With a null device, nothing is composed
        // here.
        JoinWiFiScreen(
            serialNumber = it,
            showNetworkList = false,
        )
    }
}

/**
 * This is a plain function rather than a composable, because it builds items without
 * painterResource or remember. The label leaves out the SSID, because the network group below
 * already shows it. The switch passes the new boolean straight to onWiFiToggled.
 */
private fun getDeviceSettings(
    label: String,
    deviceType: DeviceType,
    isWiFiEnabled: Boolean,
    onWiFiToggled: (Boolean) -> Unit
) = SettingsItemGroup(
    listOf(
        SettingsItem.RichText(
            title = label,
            imageResource = with(WiFiComponents) { deviceType.toDrawableRes() },
        ),
        SettingsItem.BinarySetting(
            title = "WiFi",
            value = isWiFiEnabled,
            onClick = onWiFiToggled
        )
    )
)

/**
 * This must be composable because it calls painterResource and remember. When the status has no
 * network, no row is built and the group stays empty.
 */
@Composable
private fun getNetworkSettings(
    networkingStatus: WiFiNetworkingStatus,
    onWiFiNetworkInfoClick: (WiFiNetwork) -> Unit,
    onNonErrorWiFiNetworkClick: (WiFiNetwork) -> Unit,
    onErrorWiFiNetworkClick: (WiFiNetwork) -> Unit,
): SettingsItemGroup {
    // The icon checks run in order: a secure connection wins, then Error, then the plain wifi
    // icon. For example, a secure Connected status shows wifi_locked plus an info icon that opens
    // the network info. An Error status shows wifi_error and no info icon, and a tap routes to
    // onErrorWiFiNetworkClick. The info lambda is remembered, keyed on the callback and the
    // network, so the item gets the same lambda across recompositions until one of them changes.
    val item = networkingStatus.wiFiNetwork?.let { wiFiNetwork ->
        SettingsItem.RichNavigation(
            title = wiFiNetwork.ssid,
            startIconPainter = painterResource(
                id =
                if (networkingStatus.isSecureConnectedWiFi)
                    R.drawable.wifi_locked
                else if (networkingStatus is WiFiNetworkingStatus.Error)
                    R.drawable.wifi_error
                else
                    R.drawable.wifi
            ),
            startIconTint = if (networkingStatus.doErrorTint) SettingsIconTintColor.ERROR
            else SettingsIconTintColor.STANDARD,
            endIconPainter =
            if (networkingStatus is WiFiNetworkingStatus.Connected)
                painterResource(id = R.drawable.info)
            else
                null,
            endIconTint = SettingsIconTintColor.ACCENT,
            onEndIconClick =
            if (networkingStatus is WiFiNetworkingStatus.Connected)
                remember(onWiFiNetworkInfoClick, wiFiNetwork) {
                    { onWiFiNetworkInfoClick(wiFiNetwork) }
                }
            else
                null,
            showEndProgressIndicator = networkingStatus.showProgress,
            onClick = {
                if (networkingStatus is WiFiNetworkingStatus.Error)
                    onErrorWiFiNetworkClick(wiFiNetwork)
                else
                    onNonErrorWiFiNetworkClick(wiFiNetwork)
            }
        )
    }

    // With no network, the "NETWORK" header is still shown over an empty list, and the bottom
    // border is dropped. With one item, the border is SOLID.
    return SettingsItemGroup(
        items = item?.let {
            listOf(it)
        } ?: listOf(),
        header = "NETWORK",
        bottomBorder = if (item != null) SettingsBottomBorder.SOLID else SettingsBottomBorder.NONE
    )
}

/**
 * This row is always present, whatever the network status. Only its title changes: "Join Other
 * Network" when the device already has a network, otherwise "Join Network". The footer text states
 * the band and security rules for joining.
 */
@Composable
private fun getJoinOtherNetworkSettings(
    hasWiFiNetwork: Boolean,
    onJoinOtherNetworkClick: () -> Unit
): SettingsItemGroup {
    return SettingsItemGroup(
        items = listOf(
            SettingsItem.RichNavigation(
                title = if (hasWiFiNetwork) "Join Other Network" else "Join Network",
                startIconPainter = painterResource(id = R.drawable.baseline_add_24),
                onClick = onJoinOtherNetworkClick
            )
        ),
        footer = "Networks must broadcast 2.4gHz to join. Secured networks must use WPA, WPA2, or WPA3."
    )
}

/**
 * This uses the prebuilt connected state, so the row gets the locked or plain icon and the info
 * action. All callbacks are no-ops.
 */
@Preview(showBackground = true)
@Composable
fun WiFiDeviceScreenConnectedPreview() {
    CombustionIncTheme {
        WiFiDeviceScreenView(
            state = WiFiDeviceState.previewConnected,
            onBackButtonClick = {},
            onWiFiToggled = {},
            onWiFiNetworkInfoClick = {},
            onNonErrorWiFiNetworkClick = {},
            onErrorWiFiNetworkClick = {},
            onJoinNetworkClick = {},
            onDismissJoinError = {},
            onRetryJoinError = {}
        )
    }
}

/**
 * The error fixture makes the network row show wifi_error. In the running screen, a tap on that
 * row would go to the join view model.
 */
@Preview(showBackground = true)
@Composable
fun WiFiDeviceScreenErrorPreview() {
    CombustionIncTheme {
        WiFiDeviceScreenView(
            state = WiFiDeviceState(
                title = "Device #F00",
                wiFiDevice = previewWiFiDeviceGrillWiFiError,
            ),
            onBackButtonClick = {},
            onWiFiToggled = {},
            onWiFiNetworkInfoClick = {},
            onNonErrorWiFiNetworkClick = {},
            onErrorWiFiNetworkClick = {},
            onJoinNetworkClick = {},
            onDismissJoinError = {},
            onRetryJoinError = {}
        )
    }
}

/**
 * The disabled fixture shows the WiFi switch off, with whatever network status that device holds.
 */
@Preview(showBackground = true)
@Composable
fun WiFiDeviceScreenNoWiFiPreview() {
    CombustionIncTheme {
        WiFiDeviceScreenView(
            state = WiFiDeviceState(
                title = "Device #F00",
                wiFiDevice = previewWiFiDeviceGrillWiFiDisabled,
            ),
            onBackButtonClick = {},
            onWiFiToggled = {},
            onWiFiNetworkInfoClick = {},
            onNonErrorWiFiNetworkClick = {},
            onErrorWiFiNetworkClick = {},
            onJoinNetworkClick = {},
            onDismissJoinError = {},
            onRetryJoinError = {}
        )
    }
}

/**
 * When the fixture has no network, the NETWORK group is empty and borderless, and the join row
 * reads "Join Network".
 */
@Preview(showBackground = true)
@Composable
fun WiFiDeviceScreenNoNetworkPreview() {
    CombustionIncTheme {
        WiFiDeviceScreenView(
            state = WiFiDeviceState(
                title = "Device #F00",
                wiFiDevice = previewWiFiDeviceGrillWiFiNotConnected,
            ),
            onBackButtonClick = {},
            onWiFiToggled = {},
            onWiFiNetworkInfoClick = {},
            onNonErrorWiFiNetworkClick = {},
            onErrorWiFiNetworkClick = {},
            onJoinNetworkClick = {},
            onDismissJoinError = {},
            onRetryJoinError = {}
        )
    }
}

/**
 * The joining fixture shows how showProgress puts a progress indicator at the end of the network
 * row.
 */
@Preview(showBackground = true)
@Composable
fun WiFiDeviceScreenJoiningPreview() {
    CombustionIncTheme {
        WiFiDeviceScreenView(
            state = WiFiDeviceState(
                title = "Grill #F00",
                wiFiDevice = previewWiFiDeviceGrillJoiningWiFi,
            ),
            onBackButtonClick = {},
            onWiFiToggled = {},
            onWiFiNetworkInfoClick = {},
            onNonErrorWiFiNetworkClick = {},
            onErrorWiFiNetworkClick = {},
            onJoinNetworkClick = {},
            onDismissJoinError = {},
            onRetryJoinError = {}
        )
    }
}

/**
 * A null device produces only the progress group. The join modal is not composed, because there is
 * no serial.
 */
@Preview(showBackground = true)
@Composable
fun WiFiDeviceScreenDeviceNotFoundPreview() {
    CombustionIncTheme {
        WiFiDeviceScreenView(
            state = WiFiDeviceState(
                title = "UNKNOWN DEVICE",
                wiFiDevice = null,
            ),
            onBackButtonClick = {},
            onWiFiToggled = {},
            onWiFiNetworkInfoClick = {},
            onNonErrorWiFiNetworkClick = {},
            onErrorWiFiNetworkClick = {},
            onJoinNetworkClick = {},
            onDismissJoinError = {},
            onRetryJoinError = {}
        )
    }
}

/**
 * This is not composable itself. It wraps the config in a lambda that calls CombustionDialog only
 * when the caller invokes it, or returns null when joinErrorDialogConfig returns null.
 */
fun WiFiDeviceState.joinErrorDialog(
    onDismiss: () -> Unit,
    onRetry: () -> Unit
): (@Composable () -> Unit)? =
    this.joinErrorDialogConfig(
        onDismiss = onDismiss,
        onRetry = onRetry
    )?.let {
        { CombustionDialog(it) }
    }
