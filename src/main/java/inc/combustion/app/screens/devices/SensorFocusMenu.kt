/*
 * Shows a bottom-sheet menu for choosing which sensor temperature the graph slider focuses on,
 * drawn entirely from a DisplaySensorFocusMenuState and a set of callbacks. SensorFocusMenu
 * decides whether to show anything, and SensorFocusContentMenu builds the sheet with a two-segment
 * toggle above two sliding radio lists whose rows are SensorFocusItem. Nothing is stored here:
 * taps only call onSelectSensorList or onSelectSensor, and the menu changes when the caller passes
 * in a new state.
 */
package inc.combustion.app.screens.devices

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import inc.combustion.app.screens.devices.DeviceDetailsState.DisplaySensorFocusMenuState
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.SensorRole
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont

/**
 * A menu allowing the user to select a temperature graph to show in focus mode
 *
 * @param state The [DisplaySensorFocusMenuState]
 * @param onDismissMenu A listener called when the modal is dismissed
 * @param onSelectSensorList Called when one of the sensor [SensorRole] lists is selected
 * @param onSelectSensor Called with a [SensorRole] when that temperature is selected
 *
 * @see [DisplaySensorFocusMenuState]
 */
@Composable
fun SensorFocusMenu(
    state: DisplaySensorFocusMenuState,
    onDismissMenu: () -> Unit,
    onSelectSensorList: (DisplaySensorFocusMenuState.SelectSensorList) -> Unit,
    onSelectSensor: (SensorRole) -> Unit
) {
    // When showMenu is false nothing is composed, so the sheet and its remembered state leave the
    // composition and a fresh sheet state is created the next time the menu opens.
    if (state.showMenu) {
        SensorFocusContentMenu(state, onDismissMenu, onSelectSensorList, onSelectSensor)
    }
}

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material 3 APIs.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun SensorFocusContentMenu(
    state: DisplaySensorFocusMenuState,
    onDismissMenu: () -> Unit,
    onSelectSensorList: (DisplaySensorFocusMenuState.SelectSensorList) -> Unit,
    onSelectSensor: (SensorRole) -> Unit
) {
    // Remembered across recompositions while the menu is shown; it drives the sheet's slide-up and
    // drag animation.
    val sheetState = rememberModalBottomSheetState()

    // Dismiss gestures are only forwarded to onDismissMenu, and the sheet keeps being composed
    // until the caller clears showMenu.
    ModalBottomSheet(
        onDismissRequest = onDismissMenu,
        sheetState = sheetState,
        containerColor = MaterialTheme.combustionColors.backgroundPrimary,
    ) {
        // Essential temps enter from the left: an offset of -fullWidth means a 400 px list starts
        // at x = -400 and slides to 0. tween(200, 200) runs for 200 ms after a 200 ms delay, so it
        // starts once the other list's 200 ms exit has finished.
        val enterAnimEssential = slideInHorizontally(
            animationSpec = tween(200, 200),
            initialOffsetX = { fullWidth -> fullWidth * -1 },
        )

        // This mirrors the essential entry, starting at +fullWidth so the advanced list comes in
        // from the right with the same delay.
        val enterAnimAdvanced = slideInHorizontally(
            animationSpec = tween(200, 200),
            initialOffsetX = { fullWidth -> fullWidth },
        )

        // Exits have no delay and leave toward the side their list enters from. Switching from
        // essential to advanced moves the essential list out to the left and then brings the
        // advanced list in from the right.
        val exitAnimEssential = slideOutHorizontally(
            animationSpec = tween(200),
            targetOffsetX = { fullWidth -> fullWidth * -1 },
        )

        val exitAnimAdvanced = slideOutHorizontally(
            animationSpec = tween(200),
            targetOffsetX = { fullWidth -> fullWidth },
        )

        // Both lists are built up front because both AnimatedVisibility blocks can be on screen
        // together during a switch.
        val essentialSensors =
            DisplaySensorFocusMenuState.getSensorList(DisplaySensorFocusMenuState.SelectSensorList.ESSENTIAL)
        val advancedSensors =
            DisplaySensorFocusMenuState.getSensorList(DisplaySensorFocusMenuState.SelectSensorList.ADVANCED)
        // animateContentSize smooths the change in sheet height when the two lists have different
        // row counts.
        Column(
            modifier = Modifier.animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CombustionLabel(
                "Graph Slider Focus",
                style = TextStyle(
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = scandiaFont,
                    lineHeight = 28.sp
                ),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
                color = MaterialTheme.combustionColors.labelPrimary,
            )

            val style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = scandiaFont,
                lineHeight = 20.sp
            )
            // Index 0 is essential and index 1 is advanced. These indices are matched against
            // segmentedButtonSelectedIndex and turned back into a list through
            // sensorListForListIndex, so reordering the labels alone would mislabel the segments.
            val options = listOf("Essential Temps", "Advanced Temps")
            SingleChoiceSegmentedButtonRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            ) {
                // A click only reports the chosen list; the highlighted segment moves when the new
                // state arrives. itemShape(index, options.size) rounds only the outer corners of
                // the first and last segments.
                options.forEachIndexed { index: Int, label: String ->
                    SegmentedButton(
                        selected = index == state.segmentedButtonSelectedIndex,
                        onClick = {
                            onSelectSensorList(
                                DisplaySensorFocusMenuState.sensorListForListIndex(
                                    index
                                )
                            )
                        },
                        shape = SegmentedButtonDefaults.itemShape(index, options.size),
                        colors = SegmentedButtonDefaults.colors()
                            .copy(inactiveContainerColor = MaterialTheme.combustionColors.backgroundSecondary)
                    ) {
                        CombustionLabel(
                            label,
                            style = style,
                            color = MaterialTheme.combustionColors.labelPrimary
                        )
                    }
                }
            }

            // The Box stacks both lists at TopStart, so during a switch the outgoing and incoming
            // lists overlap in the same place instead of stacking one under the other.
            Box(
                modifier = Modifier
                    .padding(vertical = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The package-qualified call picks the receiver-less AnimatedVisibility rather
                // than a scope extension of the enclosing Column. The two visible flags are
                // opposites, so one list is always the target and the other is leaving.
                androidx.compose.animation.AnimatedVisibility(
                    visible = state.isEssentialSelected,
                    enter = enterAnimEssential,
                    exit = exitAnimEssential
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // A row is checked only when its sensor equals state.selectedSensor. If
                        // that sensor is in the advanced list, no row here is checked.
                        for (sensor in essentialSensors) {
                            SensorFocusItem(
                                sensor = sensor,
                                selectedSensor = state.selectedSensor,
                                onSelectSensor = onSelectSensor
                            )
                        }
                    }
                }

                androidx.compose.animation.AnimatedVisibility(
                    visible = !state.isEssentialSelected,
                    enter = enterAnimAdvanced,
                    exit = exitAnimAdvanced
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        for (sensor in advancedSensors) {
                            SensorFocusItem(
                                sensor = sensor,
                                selectedSensor = state.selectedSensor,
                                onSelectSensor = onSelectSensor
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders one tappable radio row whose label is the sensor's toString() text. The radio mark
 * reflects only the selectedSensor passed in, so it moves only after the caller supplies a new
 * selection.
 */
@Composable
private fun SensorFocusItem(
    modifier: Modifier = Modifier,
    sensor: SensorRole,
    selectedSensor: SensorRole,
    onSelectSensor: (SensorRole) -> Unit
) {
    val style = TextStyle(
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = scandiaFont,
        lineHeight = 24.sp
    )
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // Tapping anywhere on the row selects it, not just the radio circle.
                onSelectSensor(sensor)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = sensor == selectedSensor,
            onClick = { onSelectSensor(sensor) },
            modifier = Modifier.padding(start = 16.dp)
        )

        CombustionLabel(
            sensor.toString(),
            style = style,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = MaterialTheme.combustionColors.labelPrimary
        )
    }
}
