/*
 * Renders one card with a device's product name, firmware version and firmware-update status, and
 * lets the user start an update. dfuCardHiltViewModel gets a Hilt-supplied factory through the
 * activity's entry point and creates a view model keyed by the card id. DfuCardComponent hands
 * that view model to DfuCardView, which collects its state flow and recomposes on each new state.
 * Because DfuCardView depends only on DfuCardViewModelInterface, the previews drive it with fixed
 * states through PreviewDfuCardViewModel.
 */
package inc.combustion.app.screens.dfu

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.EntryPointAccessors
import inc.combustion.app.getDfuProductInfo
import inc.combustion.app.main.MainActivity
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.LabelNormalText
import inc.combustion.app.ui.components.LabelSecondaryText
import inc.combustion.app.ui.components.VersionField
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.Typography
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.Device
import inc.combustion.framework.service.FirmwareVersion
import inc.combustion.framework.service.ModelInformation
import inc.combustion.framework.service.dfu.DfuState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Passing the id as key makes viewModel return the same instance for that id across recompositions
 * and a separate instance for each id, so several cards can share one owner.
 */
@Composable
fun dfuCardHiltViewModel(
    id: String, setDialogConfiguration: (DialogConfiguration?) -> Unit
): DfuCardViewModel {
    val context = LocalContext.current
    // The context must be an Activity here, otherwise the cast throws ClassCastException before
    // the entry point is looked up.
    val entryPoint = EntryPointAccessors.fromActivity(
        context as Activity,
        MainActivity.ViewModelFactoryProvider::class.java
    )
    val factory = entryPoint.dfuCardViewModelFactory()

    // The factory from provideFactory is only invoked when no view model exists yet for this key;
    // later calls return the stored instance.
    return viewModel(
        key = id,
        factory = DfuCardViewModel.provideFactory(factory, id, setDialogConfiguration)
    )
}

@Composable
fun DfuCardComponent(id: String, setDialogConfiguration: (DialogConfiguration?) -> Unit) {
    DfuCardView(viewModel = dfuCardHiltViewModel(id, setDialogConfiguration))
}

@Composable
fun DfuCardView(viewModel: DfuCardViewModelInterface) {
    // Subscribes to the view model's state flow; every emitted DfuCardState recomposes the whole
    // card.
    val state = viewModel.state.collectAsState()

    Card {
        // End padding is zero so the dividers reach the card's right edge; each text child adds
        // its own 16.dp end padding instead.
        Column(
            modifier = Modifier.padding(start = 16.dp, top = 11.dp, end = 0.dp, bottom = 11.dp),
            verticalArrangement = Arrangement.spacedBy(11.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The second element of the pair from getDfuProductInfo is prefixed to the view
            // model's name, so a product label "X" and name "Y" display as "X Y".
            val productName = state.value.device.getDfuProductInfo().second
            val displayName = "$productName ${viewModel.name}"
            // Limited to one line with an ellipsis so a long name cannot push the rows below it
            // down.
            Text(
                text = displayName,
                color = MaterialTheme.colorScheme.onBackground,
                style = Typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(end = 16.dp)
            )

            HorizontalDivider()
            // A null fwVersion, as in the connecting preview, shows "--" instead of a version
            // string.
            val currentFirmwareVersion =
                state.value.device.fwVersion?.toString() ?: "--"
            VersionField(
                "Firmware Version", currentFirmwareVersion,
                Modifier.padding(end = 16.dp)
            )

            HorizontalDivider()

            // Binding the state to deviceState smart-casts it, giving each branch access to its
            // subtype's fields.
            when (val deviceState = state.value) {
                is DfuCardState.Idle -> {
                    // Only a state that needs an update shows a clickable, primary-coloured label
                    // that calls onPerformDfuClick; otherwise the description is inert text.
                    if (deviceState.needsUpdate) {
                        CombustionLabel(
                            text = deviceState.description,
                            style = Typography.bodyMedium,
                            modifier = Modifier
                                .clickable(onClick = deviceState.onPerformDfuClick),
                            color = MaterialTheme.colorScheme.primary
                        )

                    } else {
                        LabelNormalText(
                            deviceState.description,
                            Modifier.padding(end = 16.dp)
                        )
                    }
                }

                is DfuCardState.InProgress -> {
                    // The empty label gives the box the height of one text line, and the 6.dp bar
                    // is centred inside that space.
                    Box(modifier = Modifier.padding(end = 16.dp), contentAlignment = Alignment.Center) {
                        LabelNormalText(
                            "",
                            Modifier.padding(end = 16.dp),

                            )
                        // progress is a percentage, so dividing by 100f maps it to the 0 to 1
                        // range the indicator takes; for example 25 gives 0.25, a quarter-filled
                        // bar.
                        LinearProgressIndicator(
                            progress = { deviceState.progress / 100f },
                            modifier = Modifier
                                .height(6.dp)
                                .fillMaxWidth()
                        )
                    }
                    HorizontalDivider()
                    // The step description sits below the bar in secondary styling.
                    LabelSecondaryText(deviceState.description,
                        Modifier.padding(end = 16.dp)
                    )
                }
            }
        }
    }
}

/**
 * Up-to-date display without model information, showing the product name derived only from the
 * product type.
 */
@Composable
@Preview
fun DfuCardNoModelInfoUpdatedPreview() {
    val device = Device(
        "B15B6516",
        "00:11:22:33:44:55",
        FirmwareVersion.fromString("v1.2.3"),
        productType = CombustionProductType.DISPLAY
    )
    val state = DfuCardState.Idle(
        device = device,
        needsUpdate = false,
        description = "Up-to-date",
        onPerformDfuClick = { },
    )

    CombustionIncTheme {
        val previewViewModel = PreviewDfuCardViewModel(MutableStateFlow(state).asStateFlow())

        DfuCardView(previewViewModel)
    }
}

@Composable
@Preview
fun DfuCardUpdatedPreview() {
    // Same as the previous preview but with ModelInformation set, to show how that changes the
    // name from getDfuProductInfo.
    val device = Device(
        "B15B6516",
        "00:11:22:33:44:55",
        FirmwareVersion.fromString("v1.2.3"),
        modelInformation = ModelInformation(CombustionProductType.DISPLAY, "0", "0"),
        productType = CombustionProductType.DISPLAY
    )
    val state = DfuCardState.Idle(
        device = device,
        needsUpdate = false,
        description = "Up-to-date",
        onPerformDfuClick = { },
    )

    CombustionIncTheme {
        val previewViewModel = PreviewDfuCardViewModel(MutableStateFlow(state).asStateFlow())

        DfuCardView(previewViewModel)
    }
}

@Composable
@Preview
fun DfuCardConnectingPreview() {
    // A null firmware version shows "--" next to the "Connecting..." description.
    val device = Device(
        "B15B6516",
        "00:11:22:33:44:55",
        null,
        productType = CombustionProductType.PROBE
    )
    val state = DfuCardState.Idle(
        device = device,
        needsUpdate = false,
        description = "Connecting...",
        onPerformDfuClick = { },
    )

    CombustionIncTheme {
        val previewViewModel = PreviewDfuCardViewModel(MutableStateFlow(state).asStateFlow())

        DfuCardView(previewViewModel)
    }
}


@Composable
@Preview
fun DfuCardNeedsUpdatePreview() {
    val device = Device(
        "B15B6516",
        "00:11:22:33:44:55",
        FirmwareVersion.fromString("v1.2.3"),
        productType = CombustionProductType.PROBE
    )
    // Unlike the other Idle previews, needsUpdate and description come from fromFrameworkDfuState
    // mapping a framework Idle state rather than being set by hand.
    val state = DfuCardState.fromFrameworkDfuState(
        DfuState.Idle(device, ""),
        onPerformDfuClick = { }
    )

    CombustionIncTheme {
        val previewViewModel = PreviewDfuCardViewModel(MutableStateFlow(state).asStateFlow())

        DfuCardView(previewViewModel)
    }
}

@Composable
@Preview
fun DfuCardUpdatingPreview() {
    val device = Device(
        "B15B6516",
        "00:11:22:33:44:55",
        FirmwareVersion.fromString("v1.2.3"),
        modelInformation = ModelInformation(productType = CombustionProductType.CHARGER, "0", "0"),
        productType = CombustionProductType.DISPLAY
    )
    // An InProgress state at 25 percent renders the progress bar instead of the Idle label.
    val state = DfuCardState.InProgress(device, 25, "Uploading...")

    CombustionIncTheme {
        val previewViewModel = PreviewDfuCardViewModel(MutableStateFlow(state).asStateFlow())

        DfuCardView(previewViewModel)
    }
}
