/*
 * Shows a full-height modal bottom sheet where the user types a password for a named Wi-Fi
 * network, then cancels or joins. WiFiPasswordEntry owns the sheet and its dismissal, and
 * WiFiPasswordSheetContent draws the network name, password field, info panel and buttons from a
 * WiFiPasswordState it only reads. Every edit and click goes back to the caller through callbacks,
 * so the caller must feed a new state back in for typed text or errors to appear.
 */
package inc.combustion.app.screens.wifi

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import inc.combustion.app.R
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.CombustionOutlinedTextField
import inc.combustion.app.ui.components.CombustionTextStyles
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WiFiPasswordEntry(
    state: WiFiPasswordState,
    onDismiss: () -> Unit,
    onPasswordChange: (String) -> Unit,
    onJoinClick: () -> Unit
) {
    // Skipping the partially expanded state means the sheet opens straight to full height and has
    // no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val coroutineScope = rememberCoroutineScope()

    // hide() suspends until the slide-out animation ends, so onDismiss runs only after the sheet
    // is off screen. Calling onDismiss first could let the caller drop the sheet mid-animation.
    val sheetDismiss: () -> Unit = {
        coroutineScope.launch {
            sheetState.hide()
            onDismiss()
        }
    }

    // Scrim taps and swipes call onDismiss directly, because in those cases the sheet is already
    // closing itself.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = MaterialTheme.combustionColors.backgroundPrimary,
        modifier = Modifier.padding(top = 64.dp),
        properties = ModalBottomSheetProperties(
            shouldDismissOnBackPress = false,
        )
    ) {
        BackHandler {
            sheetDismiss()
        }
        // Cancel reuses the animated dismiss. Join goes straight to the caller and does not hide
        // the sheet, so closing after a join is left to the caller.
        WiFiPasswordSheetContent(
            state = state,
            onPasswordChange = onPasswordChange,
            onCancelClick = sheetDismiss,
            onJoinClick = onJoinClick
        )
    }
}

@Composable
private fun WiFiPasswordSheetContent(
    state: WiFiPasswordState,
    onPasswordChange: (String) -> Unit,
    onCancelClick: () -> Unit,
    onJoinClick: () -> Unit
) {
    val focusRequester = remember { FocusRequester() }

    // The Unit key makes this run once each time the content enters composition, not on every
    // password change. After a 100 ms wait it moves focus to the password field.
    LaunchedEffect(Unit) {
        delay(100)
        focusRequester.requestFocus()
    }

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CombustionLabel(
            text = state.wiFiName,
            style = CombustionTextStyles.scandiaTitleLargeTextStyle,
            modifier = Modifier.padding(16.dp),
            color = MaterialTheme.colorScheme.onSurface
        )

        // The field shows state.password rather than its own copy, so a keystroke appears only
        // after onPasswordChange leads to a new state. Any passwordErrorMessage from the state is
        // shown with the field.
        CombustionOutlinedTextField(
            value = state.password,
            onValueChange = onPasswordChange,
            textStyle = CombustionTextStyles.scandiaBodyLargeTextStyle,
            errorMessage = state.passwordErrorMessage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .focusRequester(focusRequester)
        )

        WiFiComponents.InfoPanel()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 64.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            TextButton(
                onClick = onCancelClick,
                content = {
                    Text(
                        text = stringResource(R.string.wifi_entry_cancel_button),
                        style = CombustionTextStyles.scandiaBodyLargeTextStyle
                    )
                }
            )

            // state.enableJoin decides whether Join can be pressed, and this screen never changes
            // it.
            TextButton(
                onClick = onJoinClick,
                enabled = state.enableJoin,
                content = {
                    Text(
                        text = stringResource(R.string.wifi_entry_join_button),
                        style = CombustionTextStyles.scandiaBodyLargeTextStyle
                    )
                },
                modifier = Modifier.padding(start = 16.dp)
            )
        }

        // This spacer moves the above content to the top of the screen.
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * The preview state is remembered but never updated, and every callback does nothing. Typing in
 * the preview therefore leaves the field unchanged, and the password is whatever WiFiPasswordState
 * uses by default.
 */
@Preview(device = Devices.DEFAULT, showBackground = true, showSystemUi = true)
@Composable
fun WiFiPasswordSheetPreview() {
    CombustionIncTheme(darkTheme = false) {
        val state by remember {
            mutableStateOf(
                WiFiPasswordState(
                    enableJoin = true,
                    wiFiName = "Steak Network"
                )
            )
        }

        WiFiPasswordEntry(
            state = state,
            onDismiss = { },
            onPasswordChange = { },
            onJoinClick = { },
        )
    }
}
