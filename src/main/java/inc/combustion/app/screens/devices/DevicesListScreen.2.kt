package inc.combustion.app.screens.devices

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import inc.combustion.app.R
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessageHandler
import inc.combustion.app.ui.theme.combustionColors

// Shows the snackbar, the top bar and the content for the current devices list state.
@Composable
private fun DevicesListView(viewModel: DevicesListViewModelInterface) {
    // Collection pauses while the lifecycle is below STARTED; each new state recomposes the whole
    // screen.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()

    // Only these two states carry a snackbarMessage, so no snackbar is shown while initializing or
    // in any other state.
    when (val s = state) {
        is DevicesListState.ListeningForThermometers -> {
            SnackbarMessageHandler(
                s.snackbarMessage,
                viewModel::onDismissSnackbarClick
            )
        }
        is DevicesListState.ThermometersFound -> {
            SnackbarMessageHandler(
                s.snackbarMessage,
                viewModel::onDismissSnackbarClick
            )
        }
        else -> {}
    }

    // States without an edit action give null, so the top bar gets no edit handler.
    val editClickHandler: (() -> Unit)? = when (val s = state) {
        is DevicesListState.ListeningForThermometers -> s.onEditListClicked
        is DevicesListState.ThermometersFound -> s.onEditListClicked
        else -> null
    }

    // The body takes only the Scaffold's top and bottom insets and no horizontal padding, so
    // content spans the full width under the bar.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Image(
                        painter = painterResource(id = R.drawable.logo_combustion_text),
                        contentDescription = "App Logo",
                    )
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = MaterialTheme.combustionColors.deviceScreenBackground,
                ),
                actions = { EditOrDone(highlightEditButton = false, onEditClick = editClickHandler) }
            )
        },
        containerColor = MaterialTheme.combustionColors.deviceScreenBackground,
    ) { padding ->
        // We now have all the data we need - let's show...
        Column(
            modifier = Modifier
                .padding(
                    top = padding.calculateTopPadding(),
                    bottom = padding.calculateBottomPadding()
                )
                .padding(
                    horizontal = 0.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Callbacks are passed by position, so their order must match the parameter order of
            // each view-state composable; a reorder there silently rewires the buttons.
            // Initializing shows the searching card with both arguments null, and any other state
            // leaves the column empty.
            when (val s = state) {
                is DevicesListState.Initializing -> SearchingForThermometersCard(null, null)
                is DevicesListState.ListeningForThermometers -> ListeningForThermometersViewState(
                    s,
                    viewModel::onScanTimeoutAlertDialogDismiss,
                    viewModel::onEnableClick,
                    viewModel::onTryAgainClick,
                    viewModel::onScanTimeoutAlertDialogDismiss,
                    viewModel::onTryAgainClick,
                    viewModel::onAlertDialogDismiss,
                    viewModel::onAppSettingsAlertDialogDismiss,
                    viewModel::onEditClick,
                )
                is DevicesListState.ThermometersFound -> ThermometersFoundViewState(
                    s,
                    viewModel::onAlertDialogDismiss,
                    viewModel::onEnableClick,
                    viewModel::onEditClick,
                    viewModel::onDisableClick,
                    viewModel::onAlertDialogDismiss,
                    viewModel::onTryAgainClick,
                    viewModel::onAppSettingsAlertDialogDismiss,
                    viewModel::onScanTimeoutAlertDialogDismiss,
                    viewModel::onSnackbarMessageDismiss,
                    viewModel::onAlertDialogDismiss,
                    viewModel::onForgetClick,
                )
                else -> {}
            }
        }
    }
}
