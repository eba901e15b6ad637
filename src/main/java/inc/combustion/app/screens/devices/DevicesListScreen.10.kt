package inc.combustion.app.screens.devices

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.components.BackgroundLargeHorizontalMargin
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.typography

// This part of the screen file holds the searching-for-thermometers card, the
// preview composables and the small state helpers. The listed member below is
// declared in another part and is used here.
//
// Declared in other parts:
// @Composable fun SearchingAnimation(modifier: Modifier = Modifier)
@Composable
private fun SearchingForThermometersCard(
    offlineProbes: List<String>?,
    bottomContent: (@Composable () -> Unit)?
) {
    OutlinedCard(
        modifier = Modifier.padding(horizontal = 16.dp),
        colors = CardDefaults.cardColors( containerColor = MaterialTheme.combustionColors.deviceScreenBackground),
        border = BorderStroke(1.dp, MaterialTheme.combustionColors.dividerPrimary),
    ) {
        Spacer(Modifier.height(32.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            // Without offline probes we are still scanning; otherwise show how to link them
            if (offlineProbes == null) {
                SearchingAnimation()
            } else {
                Image(
                    painter = painterResource(id = R.drawable.linking_how),
                    contentDescription = "Linking phone",
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        // Uses the same null check as the row above, so the image and label always agree; an empty
        // offline list still counts as non-null and shows the linking image and text.
        CombustionLabel(
            text = if (offlineProbes == null) "Searching for thermometers" else "Hold thermometers near to Link",
            textStyle = typography.bodySmall,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        // The 24dp gap is added only together with bottomContent, so a card without it ends right
        // after the label.
        if (bottomContent != null) {
            Spacer(Modifier.height(24.dp))
            bottomContent()
        }
    }
}

@Composable
@Preview
fun ChecklistPreview() {
    BackgroundLargeHorizontalMargin {
        // The Found state has two offline probes, so the card shows the linking image; the item
        // lambda draws nothing for each device.
        DevicesListScreen(topContent = { }, state =
        DevicesListState.Found(offlineProbes = listOf(ProbeColor.Timber.name, ProbeColor.Cobalt.name),
        devices = DeviceLineupState(listOf(
            DeviceListItemState(
            title = "Combustion Probe",
            identifier = "12000001",
            connectionState = ProbeConnectionState.ConnectedProbe,
            hasAlert = false,
            isEnabled = true,
            stateNew = false)
        ))), devicesListItem = {_ ->

        })
    }
}

@Composable
@Preview
fun ListeningForThermometersPreview() {
    CombustionIncTheme {
        // Searching with a bottomContent button previews the scanning animation plus the 24dp gap
        // and the stop action.
        DevicesListScreen(topContent = { }, state = DevicesListState.Searching,
            devicesListItem = {_ -> }, bottomContent = { TextButton(modifier = Modifier.padding(bottom = 16.dp).fillMaxWidth(), onClick = {  } ) { Text("Stop Searching", color = Color.White, style = typography.labelLarge) } })
    }
}

@Composable
@Preview
fun FirmwareUpdateCardPreview() {
    BackgroundLargeHorizontalMargin {
        FirmwareUpdateCard(
            deviceSerialNumber = "1",
            deviceName = "Combustion 1",
            deviceType = ProbeColor.Timber,
            onUpdateFirmware = {},
        )
    }
}

@Composable
@Preview
fun LinkCardPreview() {
    CombustionIncTheme {
        // The surface background gives the card a themed backdrop in the preview.
        Box (Modifier.background(MaterialTheme.colorScheme.surface)) {
            LinkCard(
                deviceSerialNumber = "1",
                deviceName = "Combustion 1",
                deviceType = ProbeColor.Timber,
                onReviewRequest = { }
            )
        }
    }
}

@Composable
@Preview
fun WhatIsLinkingPreview() {
    CombustionIncTheme {
        Box(
            Modifier
                .background(MaterialTheme.combustionColors.deviceScreenBackground)) {
            BackgroundLargeHorizontalMargin {
                WhatIsLinkingCard()
            }
        }
    }
}

@Composable
@Preview
fun VerifyEmailPreview() {
    CombustionIncTheme {
        VerifyEmailScreen("someone@mail.example", false, false,
            onVerify = { })
    }
}

@Composable
@Preview
fun ThermometersFoundPreview() {
    CombustionIncTheme {
        ThermometersFound(null)
    }
}

/**
 * Writing intValue keeps the frame unboxed and recomposes anything that reads it.
 */
private fun updateSearchFrame(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Reading value inside composition subscribes the caller, so it recomposes when the list state
 * changes.
 */
private fun readDevicesListState(state: State<DevicesListState>): DevicesListState {
    return state.value
}

/**
 * Compose only sees a change when the value is reassigned; changing the contents of the current
 * map object would not notify readers.
 */
private fun storeFoundThermometers(state: MutableState<Map<String, Int>>, map: Map<String, Int>) {
    state.value = map
}
