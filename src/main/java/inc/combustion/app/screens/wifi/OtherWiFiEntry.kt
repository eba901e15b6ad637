/*
 * Shows a modal bottom sheet where the user enters a Wi-Fi network's SSID and, when needed, a
 * password, picks a security type and asks to join. OtherWiFiEntry owns the sheet state and the
 * dismissal handling, and it passes OtherWiFiState plus the callbacks down to the stateless layout
 * in OtherWiFiSheetContent. Every edit goes up through a callback and only shows once the caller
 * supplies a new state. Cancel and back press share one path that animates the sheet away before
 * calling onDismiss, while Join only calls onJoinClick.
 */
package inc.combustion.app.screens.wifi

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.CombustionOutlinedTextField
import inc.combustion.app.ui.components.CombustionTextStyles
import inc.combustion.app.ui.components.RadioListView
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors

import kotlinx.coroutines.launch

/**
 * Duration of the password field's slide in and slide out, used by both tweens below.
 */
private const val ANIM_DURATION_MILLIS = 200

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OtherWiFiEntry(
    state: OtherWiFiState,
    onDismiss: () -> Unit,
    onSsidChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSecuritySelected: (WiFiSecurity) -> Unit,
    onJoinClick: () -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height and lets
    // hide() go directly to hidden.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    // The scope is tied to this composition, so a hide still running is cancelled if the sheet
    // leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Hide the sheet with its animation before reporting the dismissal
    val dismissSheet: () -> Unit = {
        coroutineScope.launch {
            // hide() suspends until the slide-down finishes, so onDismiss runs only after the
            // sheet is off screen. If the scope is cancelled mid-animation, onDismiss is never
            // reached.
            sheetState.hide()
            onDismiss()
        }
    }

    // Drag-down and scrim-tap dismissals are handled by the sheet itself and go straight to
    // onDismiss, bypassing dismissSheet.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.padding(top = 64.dp),
        sheetState = sheetState,
        containerColor = MaterialTheme.combustionColors.backgroundPrimary,
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = false)
    ) {
        // The back press is disabled in the sheet properties above, so it lands here and takes the
        // same animated path as Cancel. The handler is only registered while the sheet content is
        // composed.
        BackHandler { dismissSheet() }
        OtherWiFiSheetContent(
            state,
            onSsidChange,
            onPasswordChange,
            onSecuritySelected,
            dismissSheet,
            onJoinClick
        )
    }
}

@Composable
private fun OtherWiFiSheetContent(
    state: OtherWiFiState,
    onSsidChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onSecuritySelected: (WiFiSecurity) -> Unit,
    dismissSheet: () -> Unit,
    onJoinClick: () -> Unit
) {
    // The local state is overwritten from state.showPassword on every recomposition.
    // AnimatedVisibility therefore runs its slide whenever the caller flips that flag.
    val showPasswordState = remember { mutableStateOf(state.showPassword) }
    showPasswordState.value = state.showPassword

    Column(
        modifier = Modifier.fillMaxSize()
    ) {

        // --- Title ---
        CombustionLabel(
            text = "Other Network",
            style = CombustionTextStyles.scandiaTitleLargeTextStyle,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.padding(16.dp)
        )

        // --- SSID Field ---
        CombustionOutlinedTextField(
            value = state.ssid,
            onValueChange = onSsidChange,
            label = "SSID",
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            textStyle = CombustionTextStyles.scandiaBodyLargeTextStyle,
            isPassword = false,
            imeAction = if (state.showPassword) ImeAction.Next else ImeAction.Done
        )

        // --- Password Field ---
        AnimatedVisibility(
            visible = showPasswordState.value,
            enter = slideInHorizontally(animationSpec = tween(ANIM_DURATION_MILLIS)) {
                // Slide from the right
                it // Start from full width right
            },
            exit = slideOutHorizontally(animationSpec = tween(ANIM_DURATION_MILLIS)) {
                // Slide to the right
                it // End at full width right
            }
        ) {
            // Shown only while showPasswordState is true. Any error text comes from
            // state.passwordErrorMessage, and the field always finishes with Done because it is
            // the last input.
            CombustionOutlinedTextField(
                value = state.password,
                onValueChange = onPasswordChange,
                label = "PASSWORD",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .padding(top = 20.dp),
                textStyle = CombustionTextStyles.scandiaBodyLargeTextStyle,
                isPassword = true,
                errorMessage = state.passwordErrorMessage,
                imeAction = ImeAction.Done
            )
        }

        WiFiComponents.InfoPanel()

        // --- Security Header ---
        CombustionLabel(
            text = "SECURITY",
            style = CombustionTextStyles.scandiaLabelMediumTextStyle,
            color = MaterialTheme.combustionColors.textSecondary,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 24.dp)
        )

        // The selection lambda is rebuilt only when a different state instance arrives. Each
        // option is compared with state.security, so the highlighted row follows the caller's
        // state rather than the tap itself.
        RadioListView<WiFiSecurity>(
            radioItems = OtherWiFiState.securityOptions,
            modifier = Modifier.fillMaxWidth(),
            isSelected = remember(state) { { it == state.security } },
            userScrollEnabled = false,
            onSelectClick = onSecuritySelected
        )

        WiFiComponents.HorDivider()

        // --- Footer Buttons ---
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, end = 16.dp, bottom = 16.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Cancel uses dismissSheet, so the sheet animates out before onDismiss is reported.
            TextButton(
                onClick = dismissSheet,
            ) { Text("CANCEL".uppercase()) }

            // Join is clickable only while state.enableJoin is true. It calls onJoinClick without
            // hiding the sheet, so the sheet stays open unless the caller removes it.
            TextButton(
                modifier = Modifier.padding(start = 16.dp),
                enabled = state.enableJoin,
                onClick = onJoinClick,
            ) { Text("JOIN".uppercase()) }
        }

        // Fills the remaining height of the sheet
        Spacer(Modifier.weight(1f))
    }
}

// --- Preview ---
@Preview
@Composable
fun OtherWiFiSheetPreview() {
    CombustionIncTheme {
    }
}
