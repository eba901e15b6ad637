/*
 * Builds the Compose screen where a cook-to temperature is typed on an on-screen number pad for
 * the device identified by a serial number. SetPredictionScreen gets a ViewModel through a Hilt
 * entry point keyed by that serial and hands it to SetPredictionView, which draws only what the
 * ViewModel's stateFlow currently holds. Control runs one way: every tap (back, Stop, digit, unit
 * switch, delete, SafeCook, start, warning OK) is sent by assigning an Intent to viewModel.intent,
 * and the screen changes only when new state arrives. NumPadCard, NumPad and NumPadButton lay out
 * a four-row, three-column key grid and pass each pressed key back as a NumPadButton value.
 */
package inc.combustion.app.screens.prediction

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.EntryPointAccessors
import inc.combustion.app.R
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.main.MainActivity
import inc.combustion.app.ui.components.ChooserListItem
import inc.combustion.app.ui.components.CombustionDialog
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.CombustionTopBar
import inc.combustion.app.ui.components.CombustionTopBarTitle
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.IconType
import inc.combustion.app.ui.components.PrimaryTextButton
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.numeralsFont
import inc.combustion.app.ui.theme.NumeralsTypography
import inc.combustion.app.ui.theme.Typography

@Composable
fun SetPredictionScreen(serialNumber: String) {
    // Taking the interface type lets SetPredictionView be driven by any
    // SetPredictionViewModelInterface, while this entry point always supplies the Hilt-built one.
    SetPredictionView(setPredictionHiltViewModel(serialNumber))
}

@Composable
fun setPredictionHiltViewModel(serialNumber: String): SetPredictionViewModel {
    // Requires the composition to be hosted directly by an Activity; the cast throws if
    // LocalContext is any other Context, such as a wrapped one.
    val context = LocalContext.current as Activity
    val entryPoint = EntryPointAccessors.fromActivity(
        context, MainActivity.ViewModelFactoryProvider::class.java
    )
    // The assisted factory comes from MainActivity's entry point rather than constructor
    // injection, because a composable cannot receive Hilt injections itself.
    val factory = entryPoint.setPredictionViewModelFactory()
    // Keying by serialNumber gives each serial its own ViewModel in the current
    // ViewModelStoreOwner: recomposing with the same serial returns the existing instance, while a
    // different serial creates a new one through provideFactory.
    return viewModel<SetPredictionViewModel>(
        key = serialNumber,
        factory = SetPredictionViewModel.provideFactory(factory, serialNumber),
    )
}

@Composable
fun SetPredictionView(viewModel: SetPredictionViewModelInterface) {
    // Reading the flow as Compose state means every new emission recomposes this view; all fields
    // used below come from this single snapshot.
    val state by viewModel.stateFlow.collectAsState()
    val scrollableState = rememberScrollState()

    // The Stop commit button exists only while state.hasActivePrediction is true; passing null
    // leaves the top bar without a commit button.
    Scaffold(
        topBar = {
            CombustionTopBar(
                title = CombustionTopBarTitle.Text("Cook to"),
                onBackButtonClick = { viewModel.intent = SetPredictionViewModelInterface.Intent.OnBackClick },
                commitButton = if (state.hasActivePrediction) Pair(
                    "Stop",
                    { viewModel.intent = SetPredictionViewModelInterface.Intent.OnStopClick }
                ) else null
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(
                    top = innerPadding.calculateTopPadding(),
                    bottom = innerPadding.calculateBottomPadding()
                )
                .fillMaxSize()
                .verticalScroll(scrollableState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The progress dialog wins over the warning dialog: while a set operation is in
            // progress, any warningDialogMessage is not shown until the flag clears.
            if (state.isSetPredictionOperationInProgress) {
                CombustionDialog(
                    DialogConfiguration(
                        title = "Setting Prediction...",
                        isProgressDialog = true
                    )
                )
            } else {
                // A null message shows no dialog; the message text becomes the dialog title, and
                // OK sends OnWarningDialogOkClick so the ViewModel can clear it.
                state.warningDialogMessage?.let {
                    CombustionDialog(
                        DialogConfiguration(
                            title = it,
                            isProgressDialog = false,
                            onDismissRequest = DialogConfiguration.DialogRequest(
                                "OK",
                                { viewModel.intent = SetPredictionViewModelInterface.Intent.OnWarningDialogOkClick }
                            )
                        )
                    )
                }
            }
            // The pad only reports key presses; the displayed digits, units and range message all
            // come back through state, so setPointText changes only after the ViewModel handles
            // the key.
            NumPadCard(
                setPointText = state.setPointText,
                units = state.units,
                invalidRangeMessage = state.invalidRangeMessage,
                onNumPadButtonClicked = { viewModel.intent = SetPredictionViewModelInterface.Intent.OnNumPadClick(it) },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 24.dp),

                )
            Spacer(Modifier.height(48.dp))
            // The leading padding arrives from state as a plain number and is turned into Dp here,
            // so the ViewModel decides the SafeCook row's vertical spacing.
            FoodSafeCard(
                food = state.safeCookFoodText,
                trailingText = state.safeCookTrailingText,
                onClick = { viewModel.intent = SetPredictionViewModelInterface.Intent.OnSafeCookClick },
                leadingTextVerticalPadding = state.safeCookLeadingTextVerticalPaddingDp.dp,
                modifier = Modifier.padding(horizontal = 16.dp)
                )
            Spacer(Modifier.height(24.dp))
            // Both the label and the enabled flag are derived from state, so the button cannot
            // send OnStartPredictionClick while shouldEnablePredictionButton is false.
            PrimaryTextButton(
                text = state.startButtonText(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .requiredHeight(50.dp),
                enabled = state.shouldEnablePredictionButton,
                onClick = { viewModel.intent = SetPredictionViewModelInterface.Intent.OnStartPredictionClick },
                shape = RoundedCornerShape(12.dp)
            )
        }
    }
}

@Composable
private fun NumPadCard(
    setPointText: String,
    units: TemperatureUnits,
    invalidRangeMessage: String?,
    onNumPadButtonClicked: (button: SetPredictionViewModelInterface.NumPadButton) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card stacks three parts top to bottom: the set-point display area, a 1dp divider and the
    // key grid.
    Card(modifier = modifier) {
        // The fixed 176dp height keeps the key grid from moving when the optional range message
        // appears or disappears below the number.
        Box(
            modifier = Modifier
                .requiredHeight(176.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.requiredHeight(39.dp))
                SetPointDisplayField(
                    setPointTemperature = setPointText,
                    units = units.toStringShort()
                )
                // The message line is shown only when invalidRangeMessage is non-null, inside the
                // same fixed-height box.
                invalidRangeMessage?.let {
                    Text(
                        modifier = Modifier.padding(top = 6.dp),
                        text = it,
                        style = Typography.bodySmall.copy(fontSize = 15.sp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        }
        HorizontalDivider(
            modifier = Modifier
                .height(1.dp)
                .fillMaxWidth(),
            color = MaterialTheme.colorScheme.outlineVariant
        )
        // Rows are 1-2-3, 4-5-6, 7-8-9 and then switch-units, 0, delete, giving the 4 by 3 grid
        // that NumPad draws.
        NumPad(
            listOf(
                listOf(1u, 2u, 3u).map {
                    // Each lambda captures its own button value, so pressing the key for 5 calls
                    // onNumPadButtonClicked with Number(5u) and not with the last value mapped.
                    val button = SetPredictionViewModelInterface.NumPadButton.Number(it)
                    NumPadItem(button, { onNumPadButtonClicked(button) })
                },
                listOf(4u, 5u, 6u).map {
                    val button = SetPredictionViewModelInterface.NumPadButton.Number(it)
                    NumPadItem(button, { onNumPadButtonClicked(button) })
                },
                listOf(7u, 8u, 9u).map {
                    val button = SetPredictionViewModelInterface.NumPadButton.Number(it)
                    NumPadItem(button, { onNumPadButtonClicked(button) })
                },
                listOf(
                    SetPredictionViewModelInterface.NumPadButton.SwitchUnits,
                    SetPredictionViewModelInterface.NumPadButton.Number(0u),
                    SetPredictionViewModelInterface.NumPadButton.Delete
                ).map {
                    // The bottom row is already a list of NumPadButton values, so each item
                    // forwards itself unchanged.
                    NumPadItem(it, { onNumPadButtonClicked(it) })
                }
            )
        )
    }
}

@Composable
private fun FoodSafeCard(
    food: String?,
    trailingText: String,
    onClick: () -> Unit,
    leadingTextVerticalPadding: Dp,
    modifier: Modifier = Modifier,
) {
    // The whole card is the tap target; ChooserListItem gets onClick = null and the drill-in icon,
    // so the click reaches OnSafeCookClick only through this clickable.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
    ) {
        // A null food leaves supportingText null, while the headline and trailing text are always
        // passed.
        ChooserListItem(
            headlineText = "SafeCook",
            supportingText = food,
            trailingText = trailingText,
            iconType = IconType.DrillIn,
            modifier = Modifier,
            leadingTextVerticalPadding = leadingTextVerticalPadding,
            onClick = null,
            menu = null
        )
    }
}

/**
 * Public, unlike the other helpers here, so the same large number-plus-units layout can be used
 * outside this screen.
 */
@Composable
fun SetPointDisplayField(
    setPointTemperature: String,
    units: String
) {
    // Top alignment with a 5dp top offset sets the 28sp units beside the upper part of the 72sp
    // number instead of centring them.
    Row(
        verticalAlignment = Alignment.Top
    ) {
        CombustionLabel(
            setPointTemperature,
            TextStyle(
                fontFamily = numeralsFont,
                fontWeight = FontWeight.Normal,
                fontSize = 72.sp,
                lineHeight = 72.sp,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
        )
        Text(
            modifier = Modifier.padding(top = 5.dp),
            text = units,
            style = TextStyle(
                fontFamily = numeralsFont,
                fontWeight = FontWeight.Normal,
                fontSize = 28.sp,
                lineHeight = 34.sp
            ),
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

/**
 * Draws a 1dp divider only between neighbours: for the 4 rows of 3 keys built by NumPadCard that
 * is 3 horizontal and 8 vertical dividers, with none on the outer edges.
 */
@Composable
private fun NumPad(rows: List<List<NumPadItem>>) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // IntrinsicSize.Min gives each row a bounded height equal to its tallest key, 72dp here,
        // which the VerticalDivider's fillMaxHeight needs because the scrolling parent imposes no
        // height limit.
        rows.onEachIndexed { rowIndex, row ->
            Row(
                modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) splits the width left after the 1dp dividers equally among the keys
                // in the row.
                row.onEachIndexed { itemIndex, item ->
                    NumPadButton(
                        item = item,
                        modifier = Modifier
                            .weight(1f)
                            .height(72.dp)
                    )
                    // Skips the divider after the last key so the row ends flush with the card
                    // edge.
                    if (itemIndex != row.size - 1) {
                        VerticalDivider(
                            modifier = Modifier.fillMaxHeight(),
                            thickness = 1.dp,
                            color = MaterialTheme.colorScheme.outlineVariant
                        )
                    }
                }
            }
            // Same rule for rows: no divider under the last row.
            if (rowIndex != rows.size - 1) {
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp),
                    color = MaterialTheme.colorScheme.outlineVariant
                )
            }
        }
    }
}

@Composable
private fun NumPadButton(
    item: NumPadItem,
    modifier: Modifier = Modifier
) {
    // Haptic feedback is read once here and fired on every key tap, before the key's callback
    // runs.
    val feedback = LocalHapticFeedback.current
    Box(
        modifier = modifier
            .clickable(
                onClick = {
                    feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                    item.onClick()
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Each button variant gets its own face: an icon for delete, the digit text for numbers
        // and a stacked unit pair for switching units.
        when (item.button) {
            is SetPredictionViewModelInterface.NumPadButton.Delete -> {
                Icon(
                    painter = painterResource(R.drawable.num_pad_delete),
                    contentDescription = "delete",
                    modifier = Modifier.wrapContentSize(),
                    tint = MaterialTheme.colorScheme.onBackground,
                )
            }
            is SetPredictionViewModelInterface.NumPadButton.Number -> CombustionLabel(
                text = item.button.number.toString(),
                style = NumeralsTypography.labelLarge,
                modifier = Modifier.wrapContentSize()
            )
            is SetPredictionViewModelInterface.NumPadButton.SwitchUnits -> {
                // The horizontal and vertical padding set the corners that the two unit labels are
                // pinned to on either side of the slash.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 40.dp, vertical = 15.dp),
                    contentAlignment = Alignment.TopStart
                )
                {
                    // One style is shared by both unit labels so they match in size.
                    val style = NumeralsTypography.labelSmall.copy(
                        fontSize = 22.sp,
                        lineHeight = 22.sp
                    )
                    // The Fahrenheit label sits at the top-left and Celsius at the bottom-right,
                    // with the slash centred between them.
                    CombustionLabel(
                        TemperatureUnits.FAHRENHEIT.toStringShort(),
                        style,
                        modifier = Modifier.align(Alignment.TopStart)
                    )
                    // The colour is read here in composable scope because the drawWithContent
                    // lambda runs as a DrawScope, where theme values cannot be read.
                    val dividerColor = MaterialTheme.combustionColors.dividerPrimary
                    // Diagonal slash between the two unit labels
                    Box(
                        modifier = Modifier
                            .size(20.dp, 40.dp)
                            .drawWithContent {
                                // rotate pivots about the 20 by 40dp box's centre by default; the
                                // 1dp bar starts at x = 10dp, the horizontal centre, so turning it
                                // 25 degrees clockwise tilts it into a forward slash.
                                rotate(25f) {
                                    drawRect(
                                        color = dividerColor,
                                        topLeft = Offset(10.dp.toPx(), 0.dp.toPx()),
                                        size = Size(1.dp.toPx(), 41.dp.toPx())
                                    )
                                }
                            }
                            .align(Alignment.Center)
                    )
                    CombustionLabel(
                        TemperatureUnits.CELSIUS.toStringShort(),
                        style,
                        modifier = Modifier.align(Alignment.BottomEnd)
                    )
                }
            }
        }
    }
}

/**
 * These five preview annotations, one of them in night mode, render this function once per device
 * spec in the Prediction group.
 */
@Composable
@Preview(
    "479.6dp device, ",
    group = "Prediction",
    device = "spec:shape=Normal,width=479.6,height=700,unit=dp,dpi=360",
)
@Preview(
    "Dark Mode ",
    group = "Prediction",
    device = "spec:shape=Normal,width=411,height=891,unit=dp,dpi=420",

    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    "390.9dp device",
    group = "Prediction",
    device = "spec:shape=Normal,width=390.9,height=838.3,unit=dp,dpi=360",
)
@Preview(
    "430.9dp device",
    group = "Prediction",
    device = "spec:shape=Normal,width=430.9,height=932.6,unit=dp,dpi=480",
)
@Preview(
    "Embedded ",
    group = "Prediction",
    device = "spec:shape=Normal,width=250,height=250,unit=dp,dpi=350",
)
fun SetPredictionHasActiveWithSafeCookDisabledPreview() {
    CombustionIncTheme {
    }
}

/**
 * Uses the same five preview configurations as the preview function above.
 */
@Composable
@Preview(
    "479.6dp device, ",
    group = "Prediction",
    device = "spec:shape=Normal,width=479.6,height=700,unit=dp,dpi=360",
)
@Preview(
    "Dark Mode ",
    group = "Prediction",
    device = "spec:shape=Normal,width=411,height=891,unit=dp,dpi=420",

    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Preview(
    "390.9dp device",
    group = "Prediction",
    device = "spec:shape=Normal,width=390.9,height=838.3,unit=dp,dpi=360",
)
@Preview(
    "430.9dp device",
    group = "Prediction",
    device = "spec:shape=Normal,width=430.9,height=932.6,unit=dp,dpi=480",
)
@Preview(
    "Embedded ",
    group = "Prediction",
    device = "spec:shape=Normal,width=250,height=250,unit=dp,dpi=350",
)
fun SetPredictionNoActiveWithSafeCookEnabledPreview() {
    CombustionIncTheme {
    }
}
