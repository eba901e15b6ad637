/*
 * Shows the user's thermometers in a reorderable list. The public entry obtains a view model
 * through Hilt and passes it to a private view that depends only on the view-model interface,
 * which lets the preview supply its own implementation. The view collects the state flow and
 * renders a top bar whose Done button calls the commit handler. Below it sit a description chosen
 * by whether the list is empty and a drag-and-drop list whose moves are forwarded to the view
 * model. A separate helper blends a tint into a surface color according to elevation.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import inc.combustion.app.R
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.CombustionTopBar
import inc.combustion.app.ui.components.CombustionTopBarTitle
import inc.combustion.app.ui.components.CombustionTextListItem
import inc.combustion.app.ui.components.draganddropcolumn.LazyColumnDragAndDropDemo
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.Typography
import kotlin.math.ln

/**
 * Thermometer Edit Screen
 *
 * Displays list of user's Thermometer devices and allows user
 * to reorder these devices
 *
 */
@Composable
fun DevicesEditScreen() {
    val model: DevicesEditViewModel = hiltViewModel()
    DevicesEditView(model)
}

@Composable
private fun DevicesEditView(devmi: DevicesEditViewModelInterface, modifier: Modifier = Modifier) {

    // The state flow is collected only while the lifecycle is at least started, and each emission
    // recomposes the view.
    val state: DevicesEditState by devmi.state.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            CombustionTopBar(
                title = CombustionTopBarTitle.Image(resourceId = R.drawable.combustion_logo_large),
                onBackButtonClick = null,

                commitButton = "Done" to devmi::onCommitButtonClick,
                containerColor = MaterialTheme.combustionColors.backgroundPrimary
            )
        },
        content =  {paddingValues ->
            Column(
                modifier
                    .background(MaterialTheme.combustionColors.backgroundPrimary)
                    .padding(top = paddingValues.calculateTopPadding(), bottom = paddingValues.calculateBottomPadding())
                    .padding(horizontal = 24.dp)
                    .fillMaxWidth()
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CombustionLabel(
                    text = "Edit Thermometer List",
                    style = Typography.titleMedium,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp, bottom = 24.dp)
                )

                var listDescription: String
                // An empty thermometer list swaps the reordering hint for a plain notice.
                if (state.thermometers.isEmpty()) {
                    listDescription = "You have no thermometers"
                } else {
                    listDescription = "Hold, then drag to reorder your thermometers.\n\nThermometers offline for 5 minutes are hidden in the main list."
                }

                CombustionLabel(
                    text = listDescription,
                    style = Typography.bodySmall,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp)
                )

                // Each move passes its from and to positions to the view model, which owns the
                // reordering. A thermometer without a name falls back to its serial number as the
                // title.
                LazyColumnDragAndDropDemo(
                    items = state.thermometers,
                    onMove = { from, to -> devmi.onMoveThermometer( from, to) },
                    content = {item -> CombustionTextListItem(title = item.name ?: item.serialNumber, body = item.lastSeenDescription, trailingText = null) }

                )
            }
        }
    )
}

// Tints the surface color with the tint color, more strongly the higher the elevation.
private fun surfaceColorAtElevation(surfaceColor: Color, tintColor: Color, elevation: Dp): Color {
    // The early return matters because ln(0 + 1) is 0, and the formula would otherwise still give
    // a 2% tint at zero elevation.
    if (elevation == 0.dp) return surfaceColor
    // For 3 dp, ln(4) ≈ 1.386, so 4.5 × 1.386 + 2 ≈ 8.24, which gives an alpha of about 0.082. The
    // tint grows logarithmically with elevation.
    val alpha = ((4.5f * ln(elevation.value + 1)) + 2f) / 100f
    return tintColor.copy(alpha = alpha).compositeOver(surfaceColor)
}

@Preview(showBackground = true)
@Composable
private fun DevicesEditScreenPreview() {
    // The preview supplies its own implementation of the interface, so it needs neither Hilt nor
    // real data.
    DevicesEditView(DevicesEditViewModelPreview())
}
