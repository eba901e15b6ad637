/*
 * Builds the per-probe card on the device list and the cook block it shares with the details
 * screen. DeviceCardComponent gets a view model keyed by serial number through the activity's
 * entry point and hands it to DeviceCardView. DeviceCardView collects the view model's state, ties
 * data collection to resume and pause, and reports scrub changes upward. It then lays out header,
 * photo, sensors, an optional plot and the cook section from that state. Every user action goes
 * back to the view model through its interface, and the only state kept here is the decoded photo
 * cached by remember.
 */
package inc.combustion.app.screens.devices

import android.app.Activity
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.format.DateFormat
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.EntryPointAccessors
import inc.combustion.app.data.DataSource
import inc.combustion.app.data.TemperatureUnits
import inc.combustion.app.data.cToF
import inc.combustion.app.main.MainActivity
import inc.combustion.app.screens.devices.devicecard.DeviceScrubbing
import inc.combustion.app.screens.devices.devicecard.TimeProvider
import inc.combustion.app.screens.plot.TemperaturePlotComponent
import inc.combustion.app.temperatureString
import inc.combustion.app.ui.components.CombustionDialog
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.FoodSafeDescription
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.Typography

/**
 * One card per probe on the home list, with its own view model keyed by the serial number.
 */
@Composable
fun DeviceCardComponent(
    serialNumber: String,
    onDeviceScrubbingChanged: (DeviceScrubbing) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The view model is resolved here, so DeviceCardView itself depends only on
    // DeviceCardViewModelInterface.
    DeviceCardView(deviceCardHiltViewModel(serialNumber), onDeviceScrubbingChanged, modifier)
}

/**
 * Looks up the view model for one serial number in the current ViewModelStoreOwner. The cast to
 * MainActivity means this works only when that activity hosts the composition; any other context
 * throws ClassCastException. The activity supplies the entry point for the factory, the 24-hour
 * clock setting for TimeProvider, and its photoManager.
 */
@Composable
fun deviceCardHiltViewModel(serialNumber: String): DeviceCardViewModel {
    // The photo manager lives on the activity because it needs its result registry.
    val activity = LocalContext.current as MainActivity
    // EntryPointAccessors reads the factory from the activity's component, which Hilt_MainActivity
    // sets up.
    val factory = EntryPointAccessors.fromActivity(
        activity as Activity, MainActivity.ViewModelFactoryProvider::class.java
    ).deviceCardViewModelFactory()
    // The key gives one view model per probe within the store; for example, serial 1000 maps to
    // key "1000.card". The factory is used only the first time a key is requested, so a later
    // change to the clock setting does not reach an existing view model.
    return viewModel(
        key = "$serialNumber.card",
        factory = DeviceCardViewModel.provideFactory(
            factory,
            serialNumber,
            TimeProvider(DateFormat.is24HourFormat(activity)),
            activity.photoManager
        )
    )
}

/** Calls [onResumed] and [onPaused] as the composition's lifecycle resumes and pauses, for as long as [key] stays. */
@Composable
internal fun ResumePauseEffect(key: Any, onResumed: () -> Unit, onPaused: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner and key. When either changes, the effect is disposed through its result
    // and runs again with a fresh observer on the current lifecycle.
    DisposableEffect(lifecycleOwner, key) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> onResumed()
                Lifecycle.Event.ON_PAUSE -> onPaused()
                else -> {}
            }
        }
        // An observer added to a lifecycle that is already resumed receives the events it missed
        // up to that state. So onResumed still runs when the card enters composition after the
        // screen has resumed.
        lifecycleOwner.lifecycle.addObserver(observer)
        // The effect's dispose result is built from this owner and observer by
        // DeviceCardDisposeResult.
        DeviceCardDisposeResult(lifecycleOwner, observer)
    }
}

/**
 * The device card: header with name and menus, photo, temperatures, graph, cook progress and
 * food safety. Scrubbing changes are reported through onEvent.
 */
@Composable
fun DeviceCardView(
    viewModel: DeviceCardViewModelInterface,
    onEvent: (DeviceScrubbing) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Collection pauses while the lifecycle is below started, so the card does not recompose in
    // the background.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()

    // The view model only collects probe data while the card's lifecycle is resumed.
    ResumePauseEffect(viewModel, viewModel::onViewResumed, viewModel::onViewPaused)

    // Runs on first composition and whenever the serial number or scrub flag changes, so the
    // parent holds the latest scrubbing value for this probe. A recomposition with the same pair
    // sends nothing.
    LaunchedEffect(state.serialNumber, state.scrubState.enabled) {
        onEvent(DeviceScrubbing(state.serialNumber, state.scrubState.enabled))
    }

    OutlinedCard(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
    ) {
        // Sections stack in a fixed order. Only the plot is optional here, and the photo section
        // draws nothing when there is no image.
        Column(Modifier.padding(horizontal = 16.dp, vertical = 11.dp)) {
            DeviceCardHeader(state, viewModel)
            DeviceCardPhoto(state.photoContent, viewModel)
            DeviceCardSensors(state, viewModel)
            if (state.showGraphForSensorContent) {
                DeviceCardPlot(state, viewModel)
            }
            DeviceCardCook(state.cookState, viewModel)
        }
    }
}

@Composable
private fun DeviceCardHeader(state: DeviceCardState, viewModel: DeviceCardViewModelInterface) {
    val header = state.headerContent
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The name is edited in place and committed when the keyboard's Done is pressed.
        BasicTextField(
            value = viewModel.name,
            onValueChange = { viewModel.name = it },
            singleLine = true,
            textStyle = Typography.titleSmall.copy(color = MaterialTheme.combustionColors.textPrimary),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { viewModel.commitName() }),
            modifier = Modifier.weight(1f),
        )
        // The small thumbnail appears only when the header has an image, and tapping it maximizes
        // the photo.
        header.image?.let { image ->
            DeviceCardImage(image, Modifier.size(32.dp).clickable { viewModel.onSetPhotoMaximized(true) })
        }
        Box {
            // The first menu picks the photo source: the items pass true to onAddPhoto for the
            // gallery and false for the camera. Each item closes the menu before acting.
            IconButton(onClick = { viewModel.onDisplayPhotoMenu(true) }) { DeviceCardComponentLambda1() }
            DropdownMenu(
                expanded = header.photoMenuExpanded,
                onDismissRequest = { viewModel.onDisplayPhotoMenu(false) }
            ) {
                DropdownMenuItem(text = { Text("Choose from Gallery") }, onClick = {
                    viewModel.onDisplayPhotoMenu(false)
                    viewModel.onAddPhoto(true)
                })
                DropdownMenuItem(text = { Text("Take Photo") }, onClick = {
                    viewModel.onDisplayPhotoMenu(false)
                    viewModel.onAddPhoto(false)
                })
            }
        }
        Box {
            IconButton(onClick = { viewModel.displayDropdownMenu() }) { DeviceCardComponentPreview4() }
            DropdownMenu(
                expanded = header.menuExpanded,
                onDismissRequest = { viewModel.dismissDropdownMenu() }
            ) {
                // zip pairs each display mode with the text at the same position in getModeText,
                // so the two lists must share an order. If their lengths differ, the extra entries
                // on the longer side are dropped. The current mode gets a check mark prefix.
                DeviceCardState.DisplayMode.entries.zip(DeviceCardViewModel.getModeText()).forEach { (mode, text) ->
                    DropdownMenuItem(
                        text = { Text(if (mode == header.displayMode) "✓ $text" else text) },
                        onClick = {
                            viewModel.dismissDropdownMenu()
                            viewModel.onModeSelected(mode)
                        })
                }
                // The item offers the units not in use; for example, Celsius shows "Show °F".
                val otherUnits = if (header.temperatureUnits == TemperatureUnits.CELSIUS) {
                    TemperatureUnits.FAHRENHEIT
                } else {
                    TemperatureUnits.CELSIUS
                }
                DropdownMenuItem(text = { Text("Show ${otherUnits.toStringShort()}") }, onClick = {
                    viewModel.dismissDropdownMenu()
                    viewModel.toggleTemperatureUnits()
                })
                DropdownMenuItem(text = { Text(if (header.showTenths) "Hide Tenths" else "Show Tenths") }, onClick = {
                    viewModel.dismissDropdownMenu()
                    viewModel.onShowTenthsToggled()
                })
                // Passes the negation of the current value, so with the graph shown the item sends
                // false.
                DropdownMenuItem(text = { Text(if (header.showGraph) "Hide Graph" else "Show Graph") }, onClick = {
                    viewModel.dismissDropdownMenu()
                    viewModel.onToggleShowGraphClicked(!header.showGraph)
                })
                DropdownMenuItem(text = { Text("Export CSV") }, onClick = {
                    viewModel.dismissDropdownMenu()
                    viewModel.onExportCSV()
                })
                DropdownMenuItem(text = { Text("Details") }, onClick = {
                    viewModel.dismissDropdownMenu()
                    viewModel.onNavigateToDeviceDetailsClicked()
                })
            }
        }
    }
    // Status labels under the header row. The prediction text always shows, and the others appear
    // only when their condition holds.
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        DeviceCardComponentPreview5()
        DeviceCardLabel(header.predictionText)
        if (header.dataSource == DataSource.Cloud) DeviceCardLabel("Cloud")
        if (header.lowBattery) DeviceCardLabel("Low Battery")
        // logTransferPercent is unsigned, so the compare uses 100u. At 42 the label reads "Logs
        // 42%", and at 100 or more it is hidden.
        if (header.logTransferPercent < 100u) DeviceCardLabel("Logs ${header.logTransferPercent}%")
    }
}

@Composable
private fun DeviceCardLabel(text: String) {
    CombustionLabel(
        text = text,
        style = Typography.labelMedium,
        color = MaterialTheme.combustionColors.textSecondary
    )
}

/**
 * Decodes the photo once per Uri and draws it cropped to the modifier's bounds.
 */
@Composable
private fun DeviceCardImage(image: Uri, modifier: Modifier) {
    val context = LocalContext.current
    // A photo that cannot be read is left out.
    val bitmap = remember(image) {
        // Any exception from opening or decoding becomes null, and so do a null stream and
        // undecodable data; the composable then returns before drawing. remember caches the result
        // per Uri, a null included, so a failed photo is not retried while it stays in
        // composition.
        runCatching {
            context.contentResolver.openInputStream(image)?.use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
    } ?: return
    Image(bitmap.asImageBitmap(), "Thermometer photo", modifier, contentScale = ContentScale.Crop)
}

@Composable
private fun DeviceCardPhoto(photo: DeviceCardState.PhotoContent, viewModel: DeviceCardViewModelInterface) {
    // Without an image, the whole section, including its context menu, is skipped.
    val image = photo.image ?: return
    Box {
        // Tapping the large photo opens the context menu anchored in the same Box.
        DeviceCardImage(
            image,
            Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(vertical = 8.dp)
                .clickable { viewModel.onDisplayPhotoContextMenu(true) }
        )
        DropdownMenu(
            expanded = photo.isContextMenuExpanded,
            onDismissRequest = { viewModel.onDisplayPhotoContextMenu(false) }
        ) {
            // Minimize sets maximized to false; tapping the header thumbnail sets it back to true.
            DropdownMenuItem(text = { Text("Minimize") }, onClick = {
                viewModel.onDisplayPhotoContextMenu(false)
                viewModel.onSetPhotoMaximized(false)
            })
            DropdownMenuItem(text = { Text("Remove Photo") }, onClick = {
                viewModel.onDisplayPhotoContextMenu(false)
                viewModel.onRemovePhoto()
            })
        }
    }
}

/**
 * Formats one channel's temperature in the card's units; probe data holds Celsius except the
 * instant read, which already comes in the chosen units.
 */
internal fun DeviceCardState.ChannelDisplayConfiguration.displayTemperature(
    units: TemperatureUnits,
    showTenths: Boolean,
): String {
    // Conversion happens only when the channel asks for it and the units are Fahrenheit. A null
    // temperature stays null either way.
    val value = if (shouldConvertTemperature && units == TemperatureUnits.FAHRENHEIT) {
        temperature?.cToF()
    } else {
        temperature
    }
    // temperatureString splits the value into a whole part and optional tenths, which are joined
    // with a dot. For example, whole "54" with tenths "5" gives "54.5", and no tenths gives "54".
    // No unit is appended, so callers that want one add it.
    val (whole, tenths) = value.temperatureString(showTenths)
    return if (tenths != null) "$whole.$tenths" else whole
}

@Composable
private fun DeviceCardSensors(state: DeviceCardState, viewModel: DeviceCardViewModelInterface) {
    // Each of the three handled content types draws its own layout: an overheating warning, the
    // raw debug state, or the temperature grid.
    when (val content = state.sensorDisplayContent) {
        is DeviceCardState.SensorDisplayContent.Overheated -> {
            Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                CombustionLabel(
                    text = "Overheating!",
                    style = Typography.titleSmall,
                    color = MaterialTheme.colorScheme.primary
                )
                // The silence button appears only while the overheat alarm is active.
                if (content.isAlarmActive) {
                    TextButton(onClick = { viewModel.onStopOverheatedAlarmClicked() }) { Text("Silence Alarm") }
                }
            }
        }
        is DeviceCardState.SensorDisplayContent.Debugging -> {
            Text(
                text = content.debugState.toString(),
                style = Typography.labelSmall,
                modifier = Modifier.padding(vertical = 8.dp)
            )
        }
        is DeviceCardState.SensorDisplayContent.SensorDisplay -> {
            // chunked splits the channels into rows of content.columns, which must be above zero.
            // With 8 channels and 4 columns that makes two full rows. With 5 it makes rows of 4
            // and 1, where the lone column takes the whole width because every column has weight
            // 1.
            content.displayConfigurationList.chunked(content.columns).forEach { row ->
                Row(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    // DeviceCardComponentPreview6 is placed before every column of a row except
                    // the first.
                    row.forEachIndexed { index, channel ->
                        if (index > 0) DeviceCardComponentPreview6()
                        // Tapping toggles the channel on the graph only while the graph is showing
                        // and the channel supports graphing. Otherwise the column is not
                        // clickable.
                        Column(
                            Modifier
                                .weight(1f)
                                .clickable(enabled = content.showingGraph && channel.supportGraphed) {
                                    viewModel.onToggleSensorGraphed(channel.role, !channel.isGraphed)
                                }
                        ) {
                            // A virtual title, when present, replaces the channel title.
                            CombustionLabel(
                                text = channel.virtualTitle ?: channel.title,
                                style = Typography.labelSmall,
                                color = MaterialTheme.combustionColors.textSecondary
                            )
                            // The value carries the unit symbol. Stale data or a disabled channel
                            // draws it in the secondary colour.
                            CombustionLabel(
                                text = channel.displayTemperature(content.temperatureUnits, content.showTenths) +
                                    content.temperatureUnits.toStringShort(),
                                style = Typography.titleMedium,
                                color = if (content.dataStale || !channel.isEnabled) {
                                    MaterialTheme.combustionColors.textSecondary
                                } else {
                                    MaterialTheme.combustionColors.textPrimary
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun DeviceCardPlot(state: DeviceCardState, viewModel: DeviceCardViewModelInterface) {
    val plotState = state.plotState
    PlotHeaderSmall(state = state.plotHeaderState)
    Box {
        // The plot gets a fixed 200 dp height and the clock setting, read from the context on each
        // recomposition. Its callbacks are wrapped by DeviceCardPlotMeasuredFunction,
        // DeviceCardScrubDismissedAction and DeviceCardScrubPlotFunction. The view model is asked
        // whether to reset log collection jobs each time the plot is composed.
        TemperaturePlotComponent(
            serialNumber = plotState.serialNumber,
            graphHeightDp = 200.dp,
            shouldResetLogCollectionJobs = viewModel.shouldPlotResetLogCollectionJobs(),
            rolesGraphed = plotState.sensorsGraphed,
            units = plotState.temperatureUnits,
            is24HourFormat = DateFormat.is24HourFormat(LocalContext.current),
            scrubMode = plotState.scrubMode,
            onPlotMeasured = DeviceCardPlotMeasuredFunction(viewModel),
            onScrubDismissed = DeviceCardScrubDismissedAction(viewModel),
            onScrubPlot = DeviceCardScrubPlotFunction(viewModel),
        )
        // The overlay is the Box's later child, so it draws on top of the plot, and only when the
        // state has one.
        state.plotOverlayState?.let { PlotOverlay(state = it) }
    }
}

@Composable
private fun DeviceCardCook(cookState: CookState, viewModel: DeviceCardViewModelInterface) {
    DeviceCardComponentPreview7()
    // The card's graph action always passes true. The other callbacks go straight to the view
    // model.
    CookContent(
        cookState = cookState,
        onSetPredictionClick = viewModel::onSetPredictionClick,
        onClearPredictionClick = viewModel::onClearPredictionClick,
        onStopRemoveFromHeatAlarmClick = viewModel::onStopRemoveFromHeatAlarmClick,
        onToggleShowCookProgressDetails = viewModel::onToggleShowCookProgressDetails,
        onShowGraphClick = { viewModel.onToggleShowGraphClicked(true) },
        onNavigateToFoodSafeClick = viewModel::onNavigateToFoodSafeClick,
    )
}

/**
 * The cook block shared by the card and the details screen: prediction, alarm and food safety.
 */
@Composable
internal fun CookContent(
    cookState: CookState,
    onSetPredictionClick: () -> Unit,
    onClearPredictionClick: () -> Unit,
    onStopRemoveFromHeatAlarmClick: () -> Unit,
    onToggleShowCookProgressDetails: () -> Unit,
    onShowGraphClick: () -> Unit,
    onNavigateToFoodSafeClick: () -> Unit,
) {
    // Shown while the cook state carries one, such as the view-only notice for a cloud probe.
    cookState.dialogConfiguration?.let { CombustionDialog(it) }
    // Only the complete state uses this, to colour its percent and show the silence button.
    val alarmActive =
        cookState.removeFromHeatAlarmStatus == CookState.PredictionContent.RemoveFromHeatAlarmStatus.ACTIVE
    // NotConnected and NotLinked draw only a label. The two progress states share CookCardContent
    // and differ in whether the set point is tappable and whether the alarm applies.
    when (val content = cookState.predictionContent) {
        is CookState.PredictionContent.SetPredictionButton -> {
            // Drawn but disabled when content.isEnabled is false.
            TextButton(onClick = onSetPredictionClick, enabled = content.isEnabled) { Text("Set Prediction") }
        }
        is CookState.PredictionContent.PredictionBar -> {
            // Tapping anywhere in the block toggles the start and elapsed details line.
            Column(Modifier.clickable(onClick = onToggleShowCookProgressDetails)) {
                // While predicting, the set point is tappable when the prediction is enabled.
                // isPrimary is false, so no silence button shows.
                CookCardContent(
                    probeImage = true,
                    progressDetails = content.progressDetails,
                    showSetDone = content.isEnabled,
                    isUserOverwritten = content.isShowingCookProgressDetails,
                    setPointTemp = content.setPointTemperature,
                    tempUnits = content.temperatureUnits,
                    showOverflowMenu = true,
                    isPrimary = false,
                    onSetDone = onSetPredictionClick,
                    onStopCooking = onClearPredictionClick,
                    onViewGraph = onShowGraphClick,
                    onAlarmMuteToggle = onStopRemoveFromHeatAlarmClick,
                )
            }
        }
        is CookState.PredictionContent.CookComplete -> {
            Column(Modifier.clickable(onClick = onToggleShowCookProgressDetails)) {
                // Once the cook is complete, the set point is no longer tappable. The silence
                // button and primary colour follow the remove-from-heat alarm.
                CookCardContent(
                    probeImage = true,
                    progressDetails = content.progressDetails,
                    showSetDone = false,
                    isUserOverwritten = content.isShowingCookProgressDetails,
                    setPointTemp = content.setPointTemperature,
                    tempUnits = content.temperatureUnits,
                    showOverflowMenu = true,
                    isPrimary = alarmActive,
                    onSetDone = onSetPredictionClick,
                    onStopCooking = onClearPredictionClick,
                    onViewGraph = onShowGraphClick,
                    onAlarmMuteToggle = onStopRemoveFromHeatAlarmClick,
                )
            }
        }
        CookState.PredictionContent.NotConnected -> DeviceCardLabel("Not Connected")
        CookState.PredictionContent.NotLinked -> DeviceCardLabel("Not Linked")
    }
    // A null description draws nothing. The enabled and disabled blocks both link to the food-safe
    // screen.
    when (val description = cookState.foodSafeDescription) {
        is FoodSafeDescription.FoodSafeEnabledDescription ->
            FoodSafeEnabledBlock(description, onNavigateToFoodSafeClick)
        is FoodSafeDescription.FoodSafeDisabledDescription ->
            FoodSafeDisabledBlock(onNavigateToFoodSafeClick)
        null -> {}
    }
}

/**
 * Prediction progress: percent done, set point, ready-in/at and, with details shown, start and
 * elapsed times, with the actions that change the cook.
 */
@Composable
fun CookCardContent(
    probeImage: Boolean,
    progressDetails: CookState.PredictionContent.PredictionProgressDetails,
    showSetDone: Boolean,
    isUserOverwritten: Boolean,
    setPointTemp: String,
    tempUnits: TemperatureUnits,
    showOverflowMenu: Boolean,
    isPrimary: Boolean,
    onSetDone: () -> Unit,
    onStopCooking: () -> Unit,
    onViewGraph: () -> Unit,
    onAlarmMuteToggle: () -> Unit,
) {
    val percent = progressDetails.percentComplete ?: 0.0
    Column(Modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A null percent counts as 0. toInt truncates, so 70.9 shows as "70%".
            CombustionLabel(
                text = "${percent.toInt()}%",
                style = Typography.titleMedium,
                color = if (isPrimary) MaterialTheme.colorScheme.primary else MaterialTheme.combustionColors.textPrimary,
            )
            // The bar takes a fraction: 70.0 becomes 0.7, and values below 0 or above 100 are
            // clamped to the ends.
            LinearProgressIndicator(
                progress = { (percent / 100.0).toFloat().coerceIn(0f, 1f) },
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            )
            // The set point string and unit read like "54°C". The label is clickable only when
            // showSetDone is true.
            CombustionLabel(
                text = "$setPointTemp${tempUnits.toStringShort()}",
                style = Typography.labelMedium,
                color = MaterialTheme.combustionColors.textSecondary,
                modifier = Modifier.clickable(enabled = showSetDone, onClick = onSetDone),
            )
        }
        // The ready line needs a non-empty offset value; a missing completion time leaves nothing
        // after "at".
        if (!progressDetails.completionTimeOffset?.value.isNullOrEmpty()) {
            DeviceCardLabel("Ready in ${progressDetails.completionTimeOffset?.value} · at ${progressDetails.completionTime ?: ""}")
        }
        // The details line is the user's choice, toggled from the block.
        if (isUserOverwritten) {
            // Missing start or elapsed values show "--".
            DeviceCardLabel("Started ${progressDetails.startedAt ?: "--"} · Elapsed ${progressDetails.elapsed?.value ?: "--"}")
        }
        if (isPrimary) {
            TextButton(onClick = onAlarmMuteToggle) { Text("Silence Alarm") }
        }
        // View Graph appears only when probeImage is set, while Clear Prediction always shows with
        // the menu.
        if (showOverflowMenu) {
            Row {
                if (probeImage) TextButton(onClick = onViewGraph) { Text("View Graph") }
                TextButton(onClick = onStopCooking) { Text("Clear Prediction") }
            }
        }
    }
}
