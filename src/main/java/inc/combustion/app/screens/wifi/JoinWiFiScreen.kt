/*
 * Shows a Wi-Fi network picker for the device with the given serial number and routes every user
 * action to a Hilt view model. The public screen builds the view model, collects its state and
 * forwards the list's resume and pause lifecycle events to it while the network list is shown. A
 * private stateless content function turns the state into two settings groups, then draws either
 * the password dialog or the other-network dialog on top. The two previews feed fixed states into
 * that content function without any view model.
 */
package inc.combustion.app.screens.wifi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import inc.combustion.app.R
import inc.combustion.app.data.Timestamp
import inc.combustion.app.screens.settings.SettingsIconTintColor
import inc.combustion.app.screens.settings.SettingsItem
import inc.combustion.app.screens.settings.SettingsItemGroup
import inc.combustion.app.screens.settings.SettingsView
import inc.combustion.app.ui.theme.CombustionIncTheme

@Composable
fun JoinWiFiScreen(serialNumber: String, showNetworkList: Boolean = true, doRetry: Boolean = false) {
    // Hilt runs the creation callback only when no instance exists yet in the current store owner,
    // so new arguments on a later recomposition do not reach an existing view model.
    val vm = hiltViewModel<JoinWiFiViewModel, JoinWiFiViewModel.JoinWiFiViewModelFactory>(
        creationCallback = { factory -> factory.create(serialNumber, showNetworkList, doRetry) }
    )
    // Collection pauses whenever the lifecycle drops below STARTED, so state is not gathered while
    // the screen is in the background.
    val state by vm.state.collectAsStateWithLifecycle()

    if (state.showNetworkList) {
        val lifecycleOwner = LocalLifecycleOwner.current
        // Scan for networks only while the list is visible
        DisposableEffect(lifecycleOwner) {
            // Only resume and pause are forwarded; every other lifecycle event falls into the
            // empty branch.
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_RESUME -> {
                        vm.onNetworkListViewResumed()
                    }
                    Lifecycle.Event.ON_PAUSE -> {
                        vm.onNetworkListViewPaused()
                    }
                    else -> {}
                }
            }

            // An observer added to a lifecycle that is already resumed receives the catch-up
            // events at once, so onNetworkListViewResumed fires immediately on entry.
            lifecycleOwner.lifecycle.addObserver(observer)

            // Runs when the lifecycle owner changes or when the list flag turns false; removing
            // the observer sends no ON_PAUSE, so the view model gets no pause call from this step.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
            }
        }
    }

    // Passing method references instead of the view model keeps the content free of view model
    // calls, which is what lets the previews call it with empty lambdas.
    JoinWiFiContent(
        state,
        vm::onBackButtonClick,
        vm::onNetworkClick,
        vm::onOtherNetworkClick,
        vm::onDismissPasswordEntry,
        vm::onDismissOtherNetworkEntry,
        vm::onPasswordChange,
        vm::onOtherSsidChange,
        vm::onOtherSecuritySelected,
        vm::onJoinClick
    )
}

@Composable
private fun JoinWiFiContent(
    state: JoinWiFiState,
    onBackButtonClick: () -> Unit,
    onNetworkClick: (WiFiNetwork) -> Unit,
    onOtherNetworkClick: () -> Unit,
    onDismissPasswordEntry: () -> Unit,
    onDismissOtherNetworkEntry: () -> Unit,
    onPasswordChange: (String) -> Unit,
    onOtherSsidChange: (String) -> Unit,
    onOtherSecuritySelected: (WiFiSecurity) -> Unit,
    onJoinClick: () -> Unit
) {
    // The dialogs below are checked separately from this flag, so a dialog can appear even when
    // the list is hidden.
    if (state.showNetworkList) {
        val currentNetwork = state.currentNonErrorNetworkList
        val currentNetworkStatus = state.currentNetworkingStatusLabel

        // Only the current-network group gets a status text; the available networks use the
        // default null.
        val currentNetworkItems = getNetworkSettingsItems(currentNetwork, onNetworkClick, currentNetworkStatus)
        // The Join Other Network row is always appended last, so this group is never empty even
        // when no networks are found.
        val availableNetworkItems = getNetworkSettingsItems(state.availableNetworksList, onNetworkClick) +
                SettingsItem.RichNavigation(
                    title = "Join Other Network",
                    startIconPainter = painterResource(R.drawable.baseline_add_24),
                    onClick = onOtherNetworkClick
                )

        SettingsView(
            title = "Join Network",
            settings = listOf(
                SettingsItemGroup(
                    header = "NETWORKS",
                    bottomBorder = state.currentlyConnectedNetworkBottomBorder,
                    items = currentNetworkItems
                ),
                SettingsItemGroup(
                    items = availableNetworkItems,
                    footer = "Networks must broadcast 2.4gHz to join. Secured networks must use WPA, WPA2, or WPA3.",
                    bottomBorder = state.bottomBorder
                )
            ),
            onBackButtonClick = onBackButtonClick
        )
    }

    // If both flags are true, the password dialog wins and the other-network dialog is not drawn.
    if (state.showEnterPassword) {
        WiFiPasswordEntry(state.getWiFiPasswordState(), onDismissPasswordEntry, onPasswordChange, onJoinClick)
    } else  if (state.showEnterOtherNetwork) {
        OtherWiFiEntry(state.getOtherWiFiState(), onDismissOtherNetworkEntry, onOtherSsidChange, onPasswordChange, onOtherSecuritySelected, onJoinClick)
    }
}

@Composable
private fun getNetworkSettingsItems(networks: List<WiFiNetwork>, onNetworkClick: (WiFiNetwork) -> Unit, networkStatus: String? = null): List<SettingsItem> {
    val items = mutableListOf<SettingsItem>()

    for(n in networks) {
        // Only secure networks get a lock resource; for open ones the end icon painter stays null.
        val secureIcon = if(n.isSecure) {
            R.drawable.lock
        } else null
        items.add(
            SettingsItem.RichNavigation(
                title = n.ssid,
                text = networkStatus,
                startIconPainter = painterResource(R.drawable.wifi),
                startIconTint = SettingsIconTintColor.STANDARD,
                endIconPainter = secureIcon?.let { painterResource(it) },
                endIconTint = SettingsIconTintColor.STANDARD,
                onClick = { onNetworkClick(n) }
            )
        )
    }

    return items
}

@Preview
@Composable
fun JoinWiFiPreview() {
    // Two networks, one WPA3 and one open, with no networking status, so the preview shows only
    // the available list.
    val state = JoinWiFiState(serialNumber = "Device1", availableNetworks = mapOf<String, WiFiNetwork>(
        Pair("SSID1", WiFiNetwork.WiFiNetworkPreview("SSID1", WiFiSecurity.WPA3, 0, Timestamp())),
        Pair("SSID2", WiFiNetwork.WiFiNetworkPreview("SSID2", WiFiSecurity.NONE, 0, Timestamp()))
    ))

    CombustionIncTheme {
        JoinWiFiContent(
            state, {}, {}, {}, {}, {}, {}, {}, {}, {}
        )
    }
}

@Preview
@Composable
fun JoinWiFiWithConnectedNetworkPreview() {
    val networkFull = WiFiNetwork.WiFiNetworkFull("SSID1", 0, WiFiSecurity.WPA3, "")
    // A Connected status is given so that the preview also fills the current-network group.
    val connectedNetwork = WiFiNetworkingStatus.Connected(networkFull, null)

    val state = JoinWiFiState(serialNumber = "Device1", availableNetworks = mapOf(
        Pair("SSID1", WiFiNetwork.WiFiNetworkPreview("SSID1", WiFiSecurity.WPA3, 0, Timestamp())),
        Pair("SSID2", WiFiNetwork.WiFiNetworkPreview("SSID2", WiFiSecurity.NONE, 0, Timestamp()))
    ), currentNetworkingStatus = connectedNetwork)

    CombustionIncTheme {
        JoinWiFiContent(
            state, {}, {}, {}, {}, {}, {}, {}, {}, {}
        )
    }
}
