/*
 * Renders the cards for the thermometers-found entry of a lazy list. When offline probes are
 * present, only the offline-probes card is shown in that slot. Otherwise an optional
 * firmware-update-available card comes before the firmware update card. The account card content
 * and a bottom spacer follow in every case. Callbacks pass straight through to the card content
 * composables.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.ThermometersFoundItem(
    state: DevicesListState.ThermometersFound,
    onActivateLinkingClick: () -> Unit,
    onCreateAccountClick: () -> Unit,
    onSignInClick: () -> Unit,
    onDismissCloudViewCardClick: () -> Unit,
    onResendVerificationEmailClick: () -> Unit,
    onSetIsListExpandedClick: (isListExpanded: Boolean) -> Unit,
    onUpdateFirmwareClick: () -> Unit,
) {
    // Copied into a local so the null check below smart-casts it to non-null for the card content.
    val offlineProbes = state.offlineProbes
    if (offlineProbes != null) {
        DefaultOutlinedCard(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 32.dp),
        ) {
            OfflineProbesCardContent(
                state = state,
                offlineProbes = offlineProbes,
                onSetIsListExpandedClick = onSetIsListExpandedClick,
                onUpdateFirmwareClick = onUpdateFirmwareClick,
            )
        }
    } else {
        // Only the Available firmware state adds this extra card; it takes the 32 dp top padding
        // because it is then the first card.
        if (state.firmwareUpdateState is DevicesListState.FirmwareUpdateState.Available) {
            DefaultOutlinedCard(
                modifier =
                    Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 32.dp),
            ) {
                FirmwareUpdateAvailableCardContent(
                    state = state,
                    onUpdateFirmwareClick = onUpdateFirmwareClick,
                )
            }
        }
        // Always present in this branch, whether or not the update card above is shown.
        DefaultOutlinedCard(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),
        ) {
            FirmwareUpdateCardContent(
                state = state,
                onSetIsListExpandedClick = onSetIsListExpandedClick,
            )
        }
    }
    // Rendered after either branch, so it appears whether or not probes are offline.
    CardContent(
        content = state.cardContent,
        onActivateLinkingClick = onActivateLinkingClick,
        onCreateAccountClick = onCreateAccountClick,
        onSignInClick = onSignInClick,
        onDismissCloudViewCardClick = onDismissCloudViewCardClick,
        onResendVerificationEmailClick = onResendVerificationEmailClick,
    )
    Spacer(modifier = Modifier.height(16.dp))
}
