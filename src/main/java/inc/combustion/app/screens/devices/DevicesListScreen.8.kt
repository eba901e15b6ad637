package inc.combustion.app.screens.devices

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.components.AccountCard
import inc.combustion.app.ui.components.CallToActionCardContent
import inc.combustion.app.ui.theme.combustionColors

@Composable
private fun LinkingContent(
    onlineProbes: List<String>?,
    offlineProbes: List<String>?,
    isLinkedDevicesListExpanded: Boolean,
    onSetIsListExpandedClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Nothing is drawn until the offline list is known; a null online list counts as empty. Both
    // lists are joined with map plus, where right-hand entries win, so a probe in both lists shows
    // as offline (false).
    if (offlineProbes != null) {
        // Online probes map to true, offline probes to false
        LinkedDevicesList(
            devices = (onlineProbes ?: emptyList()).associateWith { true } + offlineProbes.associateWith { false },
            isLinkedDevicesListExpanded = isLinkedDevicesListExpanded,
            onSetIsListExpandedClick = onSetIsListExpandedClick,
            modifier = modifier
        )
    }
}

@Composable
private fun CardContent(
    content: DevicesListState.CardContent,
    onActivateLinkingClick: () -> Unit,
    onCreateAccountClick: () -> Unit,
    onSignInClick: () -> Unit,
    onDismissCloudViewCardClick: () -> Unit,
    onResendVerificationEmailClick: () -> Unit
) {
    when (content) {
        DevicesListState.CardContent.Linking -> {
            DefaultOutlinedCard(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                CallToActionCardContent(
                    title = "Linking is Here!",
                    body = "To activate, link your thermometer to this mobile device.",
                    modifier = Modifier.padding(16.dp),
                    primaryButtonText = "Link",
                    onButtonClick = onActivateLinkingClick,
                )
            }
        }
        // The cloud and verify-email cards get 32 dp of space above them; the linking card does
        // not.
        DevicesListState.CardContent.CloudView -> {
            Spacer(Modifier.height(32.dp))
            // A transparent container lets the account card sit on the screen background rather
            // than its own fill.
            AccountCard(
                modifier = Modifier.padding(horizontal = 16.dp),
                onDismissCloudViewCardClick = onDismissCloudViewCardClick,
                dismissible = true,
                onCreateAccountClick = onCreateAccountClick,
                onSignInClick = onSignInClick,
                containerColor = Color.Transparent,
            )
        }
        DevicesListState.CardContent.VerifyEmail -> {
            Spacer(Modifier.height(32.dp))
            DefaultOutlinedCard(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                // Only a secondary button label is given here, while the linking card uses a
                // primary one.
                CallToActionCardContent(
                    title = "You're Almost There!",
                    body = "Please verify your email to use MeatNet Cloud. Check your inbox for the verification link.",
                    modifier = Modifier.padding(16.dp),
                    secondaryButtonText = "Resend Verification Email",
                    onButtonClick = onResendVerificationEmailClick,
                )
            }
        }
        // None draws nothing, so no spacer is added either.
        DevicesListState.CardContent.None -> {}
        else -> {}
    }
}

@Composable
private fun DefaultOutlinedCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Cards get the device screen background fill and a 1 dp divider-colored border so they match
    // this screen.
    OutlinedCard(
        modifier = modifier,
        colors =
            CardDefaults.cardColors(
                containerColor = MaterialTheme.combustionColors.deviceScreenBackground
            ),
        border = BorderStroke(1.dp, MaterialTheme.combustionColors.dividerPrimary)
    ) {
        content()
    }
}
