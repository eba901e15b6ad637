/*
 * Builds the device firmware update screen. DfuScreen obtains a Hilt-provided DfuViewModel,
 * collects its state flow and hands that state and the view model's callbacks to DfuView. DfuView
 * holds no state of its own, so the preview can drive it with a hand-built DfuState and no-op
 * lambdas. DfuView stacks a top bar, an optional dialog, an optional Bluetooth warning, and a lazy
 * list of device cards followed by the latest firmware version for each known product type.
 */
package inc.combustion.app.screens.dfu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import inc.combustion.app.toDisplayString
import inc.combustion.app.ui.components.BluetoothCard
import inc.combustion.app.ui.components.CombustionDialog
import inc.combustion.app.ui.components.CombustionTopBar
import inc.combustion.app.ui.components.CombustionTopBarTitle
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.VersionField
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.FirmwareVersion
import java.util.EnumSet

@Composable
fun DfuScreen() {

    val viewModel = hiltViewModel<DfuViewModel>()

    // Reading collectAsState().value here subscribes DfuScreen to the view model's state, so each
    // new emission recomposes the whole view with fresh data.
    DfuView(
        state = viewModel.state.collectAsState().value,
        setDialogConfiguration = viewModel::setDialogConfiguration,
        onBackButtonClick = viewModel::onBackButtonClick,
        onBluetoothEnableClick = viewModel::onBluetoothEnableClick,
    )
}

@Composable
fun DfuView(
    state: DfuState,
    setDialogConfiguration: (DialogConfiguration?) -> Unit,
    onBackButtonClick: () -> Unit,
    onBluetoothEnableClick: () -> Unit,
) {
    Scaffold(
        topBar = {
            CombustionTopBar(
                title = CombustionTopBarTitle.Text("Update Devices"),
                onBackButtonClick = onBackButtonClick,
                commitButton = null,
                modifier = Modifier.padding(bottom = 16.dp),
            )
        },
        containerColor = MaterialTheme.combustionColors.backgroundPrimary
    ) { paddingValues ->

        state.dialogConfiguration?.let {
            // The dialog appears only while dialogConfiguration is non-null. Cards receive
            // setDialogConfiguration, which routes to the view model, so they can change what is
            // shown here.
            CombustionDialog(it)
        }

        // Only the scaffold's top and bottom insets are applied here. Horizontal spacing is added
        // per child instead.
        Column(
            modifier = Modifier
                .padding(
                    top = paddingValues.calculateTopPadding(),
                    bottom = paddingValues.calculateBottomPadding(),
                )
        ) {

            if (state.showBluetoothEnableWarning) {
                BluetoothWarning(onBluetoothEnableClick)
            }

            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                if (state.showDfuDevices) {
                    // dfuDevices is a Set, so it is converted to a List for items(). Card order
                    // follows the set's iteration order.
                    items(state.dfuDevices.toList()) {
                        DfuCardComponent(it, setDialogConfiguration)
                    }
                }

                // complementOf drops UNKNOWN and keeps every other CombustionProductType in enum
                // order. For example, if the enum held only PROBE, DISPLAY, CHARGER and UNKNOWN,
                // this yields three types, giving three version rows and two dividers.
                val productTypes = EnumSet.complementOf(EnumSet.of(CombustionProductType.UNKNOWN)).toList()
                productTypes.forEachIndexed { index, productType ->
                    item {
                        VersionField(
                            text = "Latest ${productType.toDisplayString()} Firmware",
                            version = state.currentFirmwareVersions[productType].toString(),
                            modifier = Modifier
                                .padding(
                                    start = 16.dp,
                                    top = 11.dp,
                                    end = 16.dp,
                                    bottom = 11.dp
                                )
                                .fillMaxWidth()
                        )
                    }
                    // Separator between product types, not after the last one
                    if (index < productTypes.lastIndex) {
                        item {
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun BluetoothWarning(onBluetoothEnableClick: () -> Unit) {
    // No top padding is applied because the Column already starts below the top bar's inset. The
    // bottom padding separates the card from the list.
    BluetoothCard(
        description = "Please enable Bluetooth to update devices.",
        isOutlined = true,
        onClick = onBluetoothEnableClick,
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
    )
}

@Composable
@Preview(showBackground = true)
fun DfuScreenPreview() {

    // The UNKNOWN entry is never displayed because the list excludes that type. The empty
    // dfuDevices means no device cards are rendered.
    val state = DfuState(
        currentFirmwareVersions = hashMapOf(
            CombustionProductType.PROBE to FirmwareVersion.fromString("v1.2.3"),
            CombustionProductType.DISPLAY to FirmwareVersion.fromString("v4.5.6"),
            CombustionProductType.CHARGER to FirmwareVersion.fromString("v7.8.9"),
            CombustionProductType.UNKNOWN to FirmwareVersion.INVALID
        ),
        dfuDevices = emptySet(),
        dialogConfiguration = null,
    )

    CombustionIncTheme {
        // DfuView is called directly rather than DfuScreen, so the preview needs no Hilt view
        // model.
        DfuView(
            state = state,
            setDialogConfiguration = {},
            onBackButtonClick = {},
            onBluetoothEnableClick = {},
        )
    }
}
