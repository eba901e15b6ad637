package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.LabelBodyNormalText
import inc.combustion.app.ui.components.PrimaryTextButton
import inc.combustion.app.ui.theme.typography

// Card that asks the user to grant Bluetooth permission or to turn Bluetooth on;
// draws nothing when permission is granted and Bluetooth is already on.
@Composable
private fun ShowBluetoothStatusCard(
    isBluetoothOn: Boolean,
    hasBluetoothPermissions: Boolean,
    onLaunchSettingsAppDetails: () -> Unit,
    onLaunchBluetoothEnable: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collects the texts and action for each case so both share one Card layout.
    data class BluetoothStatus(
        val title: String,
        val body: String,
        val buttonLabel: String,
        val onClick: () -> Unit,
    )
    // Permission is checked before the radio state, so when both are missing only the settings
    // card shows; the enable-Bluetooth card appears once permission is granted.
    val status = when {
        !hasBluetoothPermissions -> BluetoothStatus(
            "Allow Bluetooth",
            "Please enable Bluetooth in the Combustion App Settings.",
            "Open Settings",
            onLaunchSettingsAppDetails
        )
        /**
         * The else branch returns early, so nothing is drawn when Bluetooth is on and permitted.
         */
        !isBluetoothOn -> BluetoothStatus(
            "Turn on Bluetooth",
            "Please enable Bluetooth to connect to Combustion Devices.",
            "Enable Bluetooth",
            onLaunchBluetoothEnable
        )
        else -> return
    }

    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background,
        )
    ) {
        // The 16dp from spacedBy adds to the title's bottom padding and the button's top padding,
        // so each gap is 32dp (16 + 16), not 16dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 24.dp,
                    bottom = 24.dp,
                    start = 16.dp,
                    end = 16.dp,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Title
            CombustionLabel(
                text = status.title,
                style = typography.titleSmall,
                modifier = Modifier.padding(bottom = 16.dp),
            )
            // Body
            LabelBodyNormalText(
                text = status.body,
                textAlign = TextAlign.Center,
            )
            // Button
            PrimaryTextButton(
                label = status.buttonLabel,
                onClick = status.onClick,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(36.dp)
            )
        }
    }
}
