package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Lays out the Bluetooth status card, the searching card with the offline probe list
// and the card content below them.
@Composable
fun ListeningForThermometersViewState(
    state: DevicesListState.ListeningForThermometers,
    onActivateLinkingClick: () -> Unit,
    onSetIsListExpandedClick: (Boolean) -> Unit,
    onCreateAccountClick: () -> Unit,
    onSignInClick: () -> Unit,
    onResendVerificationEmailClick: () -> Unit,
    onDismissCloudViewCardClick: () -> Unit,
    onLaunchSettingsAppDetails: () -> Unit,
    onLaunchBluetoothEnable: () -> Unit,
) {
    ShowBluetoothStatusCard(
        state.isBluetoothOn,
        state.hasBluetoothPermission,
        onLaunchSettingsAppDetails,
        onLaunchBluetoothEnable,
        Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    )

    SearchingForThermometersCard(state.offlineProbes) {
        // A null list adds no rows to the card, but an empty list still calls LinkedDevicesList
        // with an empty map.
        state.offlineProbes?.let {
            // Every offline probe is passed in with the value false.
            LinkedDevicesList(
                it.associateWith { false },
                state.isLinkedDevicesListExpanded,
                onSetIsListExpandedClick,
            )
        }
    }

    // Shown only while no offline probes are known
    if (state.offlineProbes == null) {
        // This separates the searching card from the listening card.
        Spacer(Modifier.height(24.dp))

        DefaultOutlinedCard(
            Modifier
                .padding(horizontal = 16.dp)
        ) {
            ListeningForThermometersState()
        }
    }


    // This is drawn whether or not offline probes are known. Its arguments are positional, so they
    // follow CardContent's parameter order rather than this function's.
    CardContent(
        state.cardContent,
        onActivateLinkingClick,
        onCreateAccountClick,
        onSignInClick,
        onDismissCloudViewCardClick,
        onResendVerificationEmailClick,
    )
}
