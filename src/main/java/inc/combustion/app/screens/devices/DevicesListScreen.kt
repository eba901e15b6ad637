/*
 * Builds the devices list screen: a Hilt view model publishes a state flow, and the view collects
 * it and draws a different layout for each state. Initializing shows only the searching card.
 * ListeningForThermometers adds a Bluetooth prompt, a linked-device list for offline probes and a
 * call-to-action card. ThermometersFound shows a lazy list with a header, one device card per
 * probe and a footer, with notification cards laid over its bottom edge; tapping a notification
 * scrolls the list to that probe's card. User actions travel back up as callbacks built from the
 * view model, and the snackbar and the top-bar edit action exist only in the listening and found
 * states.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import inc.combustion.app.R
import kotlinx.coroutines.delay
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessageHandler
import inc.combustion.app.ui.theme.combustionColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.theme.Typography
import androidx.compose.foundation.layout.size
import inc.combustion.app.ui.components.IconPrimary
import inc.combustion.app.ui.components.LabelBodyBoldSecondaryText
import inc.combustion.app.ui.components.LabelNormalText
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.outlined.Info
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import inc.combustion.app.ui.theme.scandiaFont
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import inc.combustion.app.screens.devices.devicecard.DeviceScrubbing
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.OutlinedCard
import androidx.compose.ui.graphics.Color
import inc.combustion.app.ui.components.AccountCard
import inc.combustion.app.ui.components.CallToActionCardContent
import androidx.compose.ui.text.style.TextAlign
import inc.combustion.app.ui.components.LabelBodyNormalText
import inc.combustion.app.ui.components.PrimaryTextButton
import androidx.compose.foundation.background
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.tooling.preview.Preview
import inc.combustion.app.ui.components.BackgroundLargeHorizontalMargin
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.screens.account.VerifyEmailScreen
import inc.combustion.app.screens.dfu.FirmwareUpdateCard
import inc.combustion.app.screens.linking.LinkCard
import inc.combustion.app.screens.linking.WhatIsLinkingCard

// Cycles through four animation frames, advancing one every 750 ms.
@Composable
fun SearchingAnimation(modifier: Modifier = Modifier) {
    // Held in `remember`, so the frame index survives recomposition and only the effect below
    // changes it; it stays in the range 0 to 3.
    var frame by remember { mutableIntStateOf(0) }

    // Keyed on `Unit`, so the loop starts once when this composable enters composition and is
    // cancelled at its next `delay` when it leaves; the endless `while (true)` has no other exit.
    LaunchedEffect(Unit) {
        while (true) {
            delay(750)
            // The modulo wraps the index, so the frames run 0, 1, 2, 3, 0, 1, and so on; after 3
            // the next value is (3 + 1) % 4 = 0.
            frame = (frame + 1) % 4
        }
    }

    // Each frame index picks one drawable, and the `else` branch covers index 3.
    Image(
        painter = painterResource(
            when (frame) {
                0 -> R.drawable.searching_animation_frame_1
                1 -> R.drawable.searching_animation_frame_2
                2 -> R.drawable.searching_animation_frame_3
                else -> R.drawable.searching_animation_frame_4
            }
        ),
        contentDescription = "Linking phone",
        modifier = modifier.fillMaxWidth()
    )
}

@Composable
fun DevicesListScreen() {
    // `hiltViewModel` gets the view model from the current ViewModelStoreOwner, so the same
    // instance is reused across recompositions instead of being created again.
    val vm: DevicesListViewModel = hiltViewModel()
    DevicesListView(vm)
}

// Shows the snackbar, the top bar and the content for the current devices list state.
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
private fun DevicesListView(viewModel: DevicesListViewModelInterface) {
    // Collection pauses while the lifecycle is below STARTED, and each new state value triggers a
    // recomposition of the branches below.
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()

    // Only the listening and found states carry a snackbar message; Initializing and any other
    // state show no snackbar.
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

    // Null outside the two listening and found states; the top-bar actions receive it through
    // `TopAppBarActions` along with the view model.
    val editClickHandler: (() -> Unit)? = when (val s = state) {
        is DevicesListState.ListeningForThermometers -> s.onEditListClicked
        is DevicesListState.ThermometersFound -> s.onEditListClicked
        else -> null
    }

    // The top bar and the container share the device screen background colour, so the bar does not
    // stand out from the content below it.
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
                actions = { with(TopAppBarActions(editClickHandler, viewModel)) { invoke() } }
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
            // Initializing passes no offline probes and no bottom content, so the card shows the
            // animation and "Searching for thermometers". The callback objects are rebuilt from
            // the view model on each recomposition and are passed by position, so their order must
            // match the parameter order of the target composable; in the found state the
            // firmware-navigation wrapper goes before the notification-dismiss wrapper because
            // `onUpdateFirmwareClick` comes before `onDismissNotificationClick`.
            when (val s = state) {
                is DevicesListState.Initializing -> SearchingForThermometersCard(null, null)
                is DevicesListState.ListeningForThermometers -> ListeningForThermometersViewState(
                    s,
                    ActivateLinkingClick1(viewModel),
                    SetIsDeviceListExpandedClick2(viewModel),
                    CreateAccountClick3(viewModel),
                    SignInClick4(viewModel),
                    ResendVerificationEmailClick5(viewModel),
                    DismissCloudViewCardClick6(viewModel),
                    LaunchSettingsAppDetails7(viewModel),
                    LaunchBluetoothEnable8(viewModel),
                )
                is DevicesListState.ThermometersFound -> ThermometersFoundViewState(
                    s,
                    ActivateLinkingClick9(viewModel),
                    SetIsDeviceListExpandedClick10(viewModel),
                    NavigateToDfuScreenClick12(viewModel),
                    DismissNotificationClick11(viewModel),
                    CreateAccountClick13(viewModel),
                    SignInClick14(viewModel),
                    ResendVerificationEmailClick15(viewModel),
                    DismissCloudViewCardClick16(viewModel),
                    LaunchSettingsAppDetails17(viewModel),
                    LaunchBluetoothEnable18(viewModel),
                    DeviceScrubbingChanged19(viewModel),
                )
                else -> {}
            }
        }
    }
}

// Draws the linked thermometers header with its expand toggle and, when expanded,
// each device with its online state.
@Composable
fun LinkedDevicesList(
    devices: Map<String, Boolean>,
    isListExpanded: Boolean,
    onSetIsListExpandedClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // With an empty map nothing is drawn, not even the divider or the header row.
    if (devices.isEmpty()) return

    // The caller's modifier is applied to both the top divider and the header row, but not to the
    // device rows below.
    HorizontalDivider(modifier = modifier.padding(start = 16.dp), thickness = 1.dp)

    Row(
        modifier = modifier
            .height(44.dp)
            .padding(start = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CombustionLabel(
            text = "Linked Thermometers",
            style = Typography.bodySmall,
            modifier = Modifier
        )

        Spacer(modifier = Modifier.weight(1F))

        // The list keeps no expanded flag of its own; it asks the caller for the opposite value
        // and redraws once the caller passes the new `isListExpanded` back in.
        IconButton(onClick = { onSetIsListExpandedClick(!isListExpanded) }) {
            Icon(
                imageVector = if (isListExpanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                tint = MaterialTheme.combustionColors.textSecondary
            )
        }
    }

    // Rows follow the map's iteration order. Maps built with `associateWith` and `+` keep
    // insertion order, so in `LinkingContent` online probes come first and offline ones after.
    if (isListExpanded) {
        devices.forEach { (key, value) ->
            HorizontalDivider(modifier = Modifier.padding(start = 16.dp), thickness = 1.dp)

            Row(
                modifier = Modifier
                    .height(44.dp)
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // True means online: both labels of the row use the primary text colour, and
                // offline rows use the secondary colour.
                val color = if (value) MaterialTheme.combustionColors.textPrimary
                else MaterialTheme.combustionColors.textSecondary

                CombustionLabel(
                    text = key,
                    style = Typography.bodySmall,
                    modifier = Modifier,
                    color = color
                )

                Spacer(modifier = Modifier.weight(1F))

                CombustionLabel(
                    text = if (value) "online" else "offline",
                    style = Typography.bodySmall,
                    modifier = Modifier,
                    color = color
                )
            }
        }
    }
}

// Heading with a row of checklist items separated by small circle icons.
@Composable
fun Checklist() {
    // The heading and the row are centred in the column, with an 8 dp gap between them.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        LabelBodyBoldSecondaryText("Thermometer Checklist")
        Spacer(Modifier.padding(top = 8.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            LabelNormalText("Clean")
            // Tiny 4 dp circle icons act as separators, so the row reads "Clean • Nearby •
            // Charged" with 8 dp spacing on each side of a dot.
            IconPrimary(
                painterResource(R.drawable.ic_baseline_circle_24),
                Modifier.size(width = 4.dp, height = 4.dp)
            )
            LabelNormalText("Nearby")
            IconPrimary(
                painterResource(R.drawable.ic_baseline_circle_24),
                Modifier.size(width = 4.dp, height = 4.dp)
            )
            LabelNormalText("Charged")
        }
    }
}

// Clickable row for an available firmware update: a title with an info icon
// and an optional description line.
@Composable
fun FirmwareUpdateRow(
    firmwareUpdateState: DevicesListState.FirmwareUpdateState.Available,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // `clickable` comes before the padding, so the whole padded area is the touch target. The
    // caller's modifier is chained after the padding and is also reused on the inner row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 11.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title text and the info icon's content description both come from the Available
            // state, so the wording is decided by the state type rather than here.
            CombustionLabel(
                text = firmwareUpdateState.text,
                style = TextStyle(
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = scandiaFont,
                    lineHeight = 22.sp
                ),
                modifier = Modifier,
                color = MaterialTheme.colorScheme.primary
            )
            Icon(
                imageVector = Icons.Outlined.Info,
                contentDescription = firmwareUpdateState.contentDescription,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary
            )
        }
        // The extra line asking for updates on all devices appears only when the state sets
        // `showDescription`.
        if (firmwareUpdateState.showDescription) {
            CombustionLabel(
                modifier = Modifier.padding(top = 2.dp),
                text = "Please update firmware on all devices.",
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = scandiaFont,
                    lineHeight = 20.sp
                ),
                color = MaterialTheme.combustionColors.textPrimary
            )
        }
    }
}

// Lays out the Bluetooth status card, the searching card with the offline probe list
// and the card content below them.
@Composable
fun ListeningForThermometersViewState(
    state: DevicesListState.ListeningForThermometers,
    onActivateLinkingClick: () -> Unit,
    onSetIsListExpandedClick: (Boolean) -> Unit,
    onCreateAccountClick: () -> Unit,
    onSignInClick: () -> Unit,
    onResendVerificationEmailClick: () -> Unit,
    onDismissCloudViewCardClick: () -> Unit,
    onLaunchSettingsAppDetails: () -> Unit,
    onLaunchBluetoothEnable: () -> Unit,
) {
    // This draws nothing when the permission is granted and Bluetooth is on; otherwise it adds a
    // prompt card with 16 dp below it.
    ShowBluetoothStatusCard(
        state.isBluetoothOn,
        state.hasBluetoothPermission,
        onLaunchSettingsAppDetails,
        onLaunchBluetoothEnable,
        Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    )

    // The bottom content lambda is always passed here, so the searching card always adds its 24 dp
    // spacer. The linked list is drawn only when offline probes exist, and each probe maps to
    // false, so every row reads "offline".
    SearchingForThermometersCard(state.offlineProbes) {
        state.offlineProbes?.let {
            LinkedDevicesList(
                it.associateWith { false },
                state.isLinkedDevicesListExpanded,
                onSetIsListExpandedClick,
            )
        }
    }

    // Shown only while no offline probes are known
    if (state.offlineProbes == null) {
        Spacer(Modifier.height(24.dp))

        // Holds the thermometer checklist in an outlined card, 24 dp below the searching card.
        DefaultOutlinedCard(
            Modifier
                .padding(horizontal = 16.dp)
        ) {
            ListeningForThermometersState()
        }
    }


    // The callbacks are passed in the order of `CardContent`'s parameters, with cloud-card
    // dismissal before resending the verification email, which differs from this function's own
    // parameter order.
    CardContent(
        state.cardContent,
        onActivateLinkingClick,
        onCreateAccountClick,
        onSignInClick,
        onDismissCloudViewCardClick,
        onResendVerificationEmailClick,
    )
}

/**
 * Draws the found-thermometers layout: a scrollable list with the Bluetooth header at index 0, one
 * device card per probe and a footer item last. Notification cards are overlaid at the bottom, and
 * a tap on one scrolls the list to the matching probe card by using the serial-to-index map filled
 * in while the list is built.
 */
@Composable
fun ThermometersFoundViewState(
    state: DevicesListState.ThermometersFound,
    onActivateLinkingClick: () -> Unit,
    onSetIsListExpandedClick: (Boolean) -> Unit,
    onUpdateFirmwareClick: () -> Unit,
    onDismissNotificationClick: (DevicesListState.ThermometersFound.NotificationData) -> Unit,
    onCreateAccountClick: () -> Unit,
    onSignInClick: () -> Unit,
    onResendVerificationEmailClick: () -> Unit,
    onDismissCloudViewCardClick: () -> Unit,
    onLaunchSettingsAppDetails: () -> Unit,
    onLaunchBluetoothEnable: () -> Unit,
    onDeviceScrubbingChanged: (DeviceScrubbing) -> Unit,
) {
    // Tied to this composition and cancelled when it leaves, which ends any scroll animation that
    // a notification tap started.
    val coroutineScope = rememberCoroutineScope()
    // The same list state drives the `LazyColumn` and the scrolls started from notification taps,
    // so those scrolls move this exact list.
    val listState = rememberLazyListState()
    // Maps a probe serial number to its item index in the lazy list; the notification overlay
    // reads it to find where to scroll.
    var scrollToItem by remember { mutableStateOf(mapOf<String, Int>()) }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // `userScrollEnabled` only blocks drag and fling gestures; `animateScrollToItem` from a
        // notification tap still scrolls when the state disallows content scrolling.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            userScrollEnabled = state.allowContentScrolling
        ) {
            item {
                // This header is always item 0, which is why probe indices are shifted by one in
                // the map.
                thermometersFoundHeader(
                    state = state,
                    onLaunchSettingsAppDetails = onLaunchSettingsAppDetails,
                    onLaunchBluetoothEnable = onLaunchBluetoothEnable
                )
            }

            if (state.probes.isNotEmpty()) {
                // `to` binds more loosely than `+`, so the pair is (probe, index + 1). For
                // example, probes ["A", "B"] give A→1 and B→2, and the footer item sits at index
                // 3.
                state.probes.forEachIndexed { index, probe ->
                    scrollToItem =
                        scrollToItem + (probe to index + 1) // +1 to account for the header item
                    item {
                        thermometersFoundProbeItem(
                            state = state,
                            probe = probe,
                            index = index,
                            onDeviceScrubbingChanged = onDeviceScrubbingChanged
                        )
                    }
                }
            }

            // The footer is always the last item and receives the linking, account, expand and
            // firmware callbacks.
            item {
                ThermometersFoundItem(
                    state = state,
                    onActivateLinkingClick = onActivateLinkingClick,
                    onCreateAccountClick = onCreateAccountClick,
                    onSignInClick = onSignInClick,
                    onDismissCloudViewCardClick = onDismissCloudViewCardClick,
                    onResendVerificationEmailClick = onResendVerificationEmailClick,
                    onSetIsListExpandedClick = onSetIsListExpandedClick,
                    onUpdateFirmwareClick = onUpdateFirmwareClick
                )
            }
        }

        // Declared after the list inside the `Box`, so these cards are drawn on top of the list,
        // anchored 40 dp above its bottom edge.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 40.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // One card per notification, stacked in list order with 8 dp between cards; Proximity
            // uses the primary text colour as background and Overheat uses the theme's primary
            // colour.
            state.notifications.forEach { notification ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        when (notification.type) {
                            DevicesListState.ThermometersFound.NotificationData.Type.Proximity -> MaterialTheme.combustionColors.textPrimary
                            DevicesListState.ThermometersFound.NotificationData.Type.Overheat -> MaterialTheme.colorScheme.primary
                        }
                    ),
                ) {
                    Row(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .clickable {
                                // The click handler receives the current map and the shared list
                                // state; the scroll itself runs in the remembered coroutine scope.
                                notificationRowClick(
                                    notification = notification,
                                    scrollToItem = scrollToItem,
                                    coroutineScope = coroutineScope,
                                    listState = listState
                                )
                            },
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Both notification types share one layout; they differ only in card
                        // colour and in the text suffix.
                        when (notification.type) {
                            DevicesListState.ThermometersFound.NotificationData.Type.Proximity,
                            DevicesListState.ThermometersFound.NotificationData.Type.Overheat -> {
                                Icon(
                                    painter = painterResource(id = R.drawable.proximity_notification_icon),
                                    contentDescription = notification.type.toString(),
                                    tint = MaterialTheme.combustionColors.textReverse,
                                )
                                Text(
                                    modifier = Modifier.weight(1f),
                                    text = buildAnnotatedString {
                                        val textReverseSpanStyle = SpanStyle(
                                            color = MaterialTheme.combustionColors.textReverse,
                                            fontSize = 17.sp,
                                            fontWeight = FontWeight.Normal,
                                            fontFamily = scandiaFont,
                                        )
                                        // The base style is pushed first and the bold copy second,
                                        // so the single `pop()` removes only the bold style. For a
                                        // probe named "Timber" the result is a bold "Timber"
                                        // followed by " is close by!" or " is overheating!" in
                                        // normal weight.
                                        pushStyle(textReverseSpanStyle)
                                        pushStyle(textReverseSpanStyle.copy(fontWeight = FontWeight.Bold))
                                        append(notification.name)
                                        pop()
                                        append(
                                            when (notification.type) {
                                                DevicesListState.ThermometersFound.NotificationData.Type.Proximity -> " is close by!"
                                                DevicesListState.ThermometersFound.NotificationData.Type.Overheat -> " is overheating!"
                                            }
                                        )
                                    }
                                )
                                // Passes the whole notification back so the caller can tell which
                                // one to remove.
                                IconButton(
                                    onClick = {
                                        onDismissNotificationClick(notification)
                                    }
                                ) {
                                    Icon(
                                        imageVector = Icons.Default.Close,
                                        contentDescription = "Close",
                                        tint = MaterialTheme.combustionColors.textReverse,
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws nothing while the offline list is null; a null online list counts as empty.
 */
@Composable
internal fun LinkingContent(
    onlineProbes: List<String>?,
    offlineProbes: List<String>?,
    isLinkedDevicesListExpanded: Boolean,
    onSetIsListExpandedClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // Because `+` lets the right-hand map win, a serial present in both lists ends up false. For
    // example, online [A, B] and offline [B, C] give A→true, B→false, C→false.
    if (offlineProbes != null) {
        // Online probes map to true, offline probes to false
        LinkedDevicesList(
            devices = (onlineProbes ?: emptyList()).associateWith { true } + offlineProbes.associateWith { false },
            isListExpanded = isLinkedDevicesListExpanded,
            onSetIsListExpandedClick = onSetIsListExpandedClick,
            modifier = modifier
        )
    }
}

/**
 * Chooses one card from the content type: Linking shows a Link call-to-action, CloudView the
 * account card, VerifyEmail a resend prompt, and None shows nothing.
 */
@Composable
internal fun CardContent(
    content: DevicesListState.CardContent,
    onActivateLinkingClick: () -> Unit,
    onCreateAccountClick: () -> Unit,
    onSignInClick: () -> Unit,
    onDismissCloudViewCardClick: () -> Unit,
    onResendVerificationEmailClick: () -> Unit
) {
    when (content) {
        DevicesListState.CardContent.Linking -> {
            // The Linking card has no spacer above it, unlike CloudView and VerifyEmail, which
            // each add 32 dp.
            DefaultOutlinedCard(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                CallToActionCardContent(
                    title = "Linking is Here!",
                    body = "To activate, link your thermometer to this mobile device.",
                    modifier = Modifier.padding(16.dp),
                    buttonText = "Link",
                    onActionClick = onActivateLinkingClick,
                )
            }
        }
        DevicesListState.CardContent.CloudView -> {
            Spacer(Modifier.height(32.dp))
            // Drawn outlined on a transparent container, so the screen background shows through
            // the account card.
            AccountCard(
                modifier = Modifier.padding(horizontal = 16.dp),
                onDismissButtonClick = onDismissCloudViewCardClick,
                isOutlined = true,
                onCreateAccountClick = onCreateAccountClick,
                onSignInClick = onSignInClick,
                containerColor = Color.Transparent,
            )
        }
        DevicesListState.CardContent.VerifyEmail -> {
            Spacer(Modifier.height(32.dp))
            DefaultOutlinedCard(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                // This card passes `bottomActionText` instead of `buttonText`, and the same
                // `onActionClick` slot carries the resend callback.
                CallToActionCardContent(
                    title = "You're Almost There!",
                    body = "Please verify your email to use MeatNet Cloud. Check your inbox for the verification link.",
                    modifier = Modifier.padding(16.dp),
                    bottomActionText = "Resend Verification Email",
                    onActionClick = onResendVerificationEmailClick,
                )
            }
        }
        // None and any other content value both leave this area empty.
        DevicesListState.CardContent.None -> {}
        else -> {}
    }
}

@Composable
internal fun DefaultOutlinedCard(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Shared outlined style: the screen's background colour with a 1 dp border in the primary
    // divider colour, so the card blends in and is marked only by its outline.
    OutlinedCard(
        modifier = modifier,
        colors =
            CardDefaults.cardColors(
                containerColor = MaterialTheme.combustionColors.deviceScreenBackground
            ),
        border = BorderStroke(1.dp, MaterialTheme.combustionColors.dividerPrimary)
    ) {
        content()
    }
}

// Card that asks the user to grant Bluetooth permission or to turn Bluetooth on;
// draws nothing when permission is granted and Bluetooth is already on.
@Composable
private fun ShowBluetoothStatusCard(
    isBluetoothOn: Boolean,
    hasBluetoothPermissions: Boolean,
    onLaunchSettingsAppDetails: () -> Unit,
    onLaunchBluetoothEnable: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A local type that only holds the text and click target for whichever Bluetooth prompt is
    // needed.
    data class BluetoothStatus(
        val title: String,
        val body: String,
        val buttonLabel: String,
        val onClick: () -> Unit,
    )
    // Permission is checked before Bluetooth power, so with no permission and Bluetooth off the
    // user first sees the settings prompt. When both are fine, `return` exits before any card is
    // composed.
    val status = when {
        !hasBluetoothPermissions -> BluetoothStatus(
            "Allow Bluetooth",
            "Please enable Bluetooth in the Combustion App Settings.",
            "Open Settings",
            onLaunchSettingsAppDetails
        )
        !isBluetoothOn -> BluetoothStatus(
            "Turn on Bluetooth",
            "Please enable Bluetooth to connect to Combustion Devices.",
            "Enable Bluetooth",
            onLaunchBluetoothEnable
        )
        else -> return
    }

    // Uses the theme background colour rather than the screen background, so this card stands out
    // from the outlined cards around it.
    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.medium,
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.background,
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = 24.dp,
                    bottom = 24.dp,
                    start = 16.dp,
                    end = 16.dp,
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Title
            CombustionLabel(
                text = status.title,
                style = Typography.titleSmall,
                modifier = Modifier.padding(bottom = 16.dp),
            )
            // Body
            LabelBodyNormalText(
                text = status.body,
                textAlign = TextAlign.Center,
            )
            // Button
            PrimaryTextButton(
                text = status.buttonLabel,
                onClick = status.onClick,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(36.dp)
            )
        }
    }
}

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
    // Same colours and border as `DefaultOutlinedCard`, but with the horizontal padding fixed
    // inside the card.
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
                // A null list means no offline probes are known yet, so the looping animation
                // plays instead of the linking illustration.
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
        // The label follows the same null test as the image, so the picture and the text always
        // change together.
        CombustionLabel(
            text = if (offlineProbes == null) "Searching for thermometers" else "Hold thermometers near to Link",
            style = Typography.bodySmall,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        // A null lambda leaves the card ending at the label; a non-null one adds 24 dp of space
        // and then the caller's content.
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
        // Passes two offline names, so the preview shows the linking illustration with "Hold
        // thermometers near to Link" and no bottom content.
        SearchingForThermometersCard(offlineProbes = listOf("Timber", "Cobalt"), bottomContent = null)
    }
}

@Composable
@Preview
fun ListeningForThermometersPreview() {
    CombustionIncTheme {
        // A null probe list puts the card in its searching look, with the animation and a text
        // button as bottom content.
        SearchingForThermometersCard(offlineProbes = null, bottomContent = { TextButton(modifier = Modifier.padding(bottom = 16.dp).fillMaxWidth(), onClick = {  } ) { Text("Stop Searching", color = Color.White, style = Typography.labelLarge) } })
    }
}

@Composable
@Preview
fun FirmwareUpdateCardPreview() {
    BackgroundLargeHorizontalMargin {
        // With `critical = true` the preview shows how the row renders for that Available state.
        FirmwareUpdateRow(DevicesListState.FirmwareUpdateState.Available(critical = true), onClick = {})
    }
}

@Composable
@Preview
fun LinkCardPreview() {
    CombustionIncTheme {
        Box (Modifier.background(MaterialTheme.colorScheme.surface)) {
            // Passes five no-op callbacks so the Linking call-to-action card can be previewed on
            // the surface colour.
            CardContent(DevicesListState.CardContent.Linking, {}, {}, {}, {}, {})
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
                // Previews the checklist card content against the screen background inside the
                // large horizontal margin.
                ListeningForThermometersState()
            }
        }
    }
}

@Composable
@Preview
fun VerifyEmailPreview() {
    CombustionIncTheme {
        // Previews the VerifyEmail branch with no-op callbacks.
        CardContent(DevicesListState.CardContent.VerifyEmail, {}, {}, {}, {}, {})
    }
}

@Composable
@Preview
fun ThermometersFoundPreview() {
    CombustionIncTheme {
        // Uses the state's default constructor and eleven no-op callbacks, one for each callback
        // parameter in order.
        ThermometersFoundViewState(DevicesListState.ThermometersFound(), {}, {}, {}, {}, {}, {}, {}, {}, {}, {}, {})
    }
}

private fun updateSearchFrame(state: MutableIntState, value: Int) {
    // Writes through the state holder, so any composable reading `intValue` is recomposed.
    state.intValue = value
}

private fun readDevicesListState(state: State<DevicesListState>): DevicesListState {
    // Reads the current snapshot value; a read inside composition subscribes the caller to later
    // changes.
    return state.value
}

private fun storeFoundThermometers(state: MutableState<Map<String, Int>>, map: Map<String, Int>) {
    // Replaces the whole map in one write, so readers see either the old map or the new one, never
    // a mix.
    state.value = map
}

// Checklist shown in its own card while the app is still listening for thermometers.
@Composable
fun ListeningForThermometersState() {
    // Adds 16 dp of vertical padding around the checklist and centres it across the full card
    // width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Checklist()
    }
}

// First list item: the Bluetooth prompt, when one is needed.
@Composable
private fun thermometersFoundHeader(
    state: DevicesListState.ThermometersFound,
    onLaunchSettingsAppDetails: () -> Unit,
    onLaunchBluetoothEnable: () -> Unit,
) {
    // Same prompt and padding as in the listening state, so the Bluetooth card looks the same in
    // both layouts.
    ShowBluetoothStatusCard(
        state.isBluetoothOn,
        state.hasBluetoothPermission,
        onLaunchSettingsAppDetails,
        onLaunchBluetoothEnable,
        Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    )
}

// One device card per found probe, spaced from the one above it.
@Composable
private fun thermometersFoundProbeItem(
    state: DevicesListState.ThermometersFound,
    probe: String,
    index: Int,
    onDeviceScrubbingChanged: (DeviceScrubbing) -> Unit,
) {
    // The first card has no top padding because the header item above it already ends with 16 dp
    // of bottom padding; each later card gets 16 dp to separate it from the previous one.
    DeviceCardComponent(
        serialNumber = probe,
        onDeviceScrubbingChanged = onDeviceScrubbingChanged,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = if (index == 0) 0.dp else 16.dp),
    )
}

// Scrolls the list to the probe a notification is about; unknown probes are ignored.
private fun notificationRowClick(
    notification: DevicesListState.ThermometersFound.NotificationData,
    scrollToItem: Map<String, Int>,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
) {
    // The map is keyed by the notification's serial number; a serial with no entry does nothing,
    // and a known one starts the suspending `animateScrollToItem` in the coroutine scope.
    scrollToItem[notification.serialNumber]?.let {
        coroutineScope.launch { listState.animateScrollToItem(it) }
    }
}

// Linked list with the offline probes, with the firmware row above it when an update is due.
@Composable
internal fun OfflineProbesCardContent(
    state: DevicesListState.ThermometersFound,
    offlineProbes: List<String>,
    onSetIsListExpandedClick: (Boolean) -> Unit,
    onUpdateFirmwareClick: () -> Unit,
) {
    (state.firmwareUpdateState as? DevicesListState.FirmwareUpdateState.Available)?.let {
        // The firmware row is drawn only for the Available update state; any other state skips it
        // and shows just the linked list.
        FirmwareUpdateRow(firmwareUpdateState = it, onClick = onUpdateFirmwareClick)
    }
    // Online and offline probes are merged into one linked list, with the offline entries marked
    // offline.
    LinkingContent(
        state.onlineProbes,
        offlineProbes,
        state.isLinkedDevicesListExpanded,
        onSetIsListExpandedClick,
    )
}

/**
 * Shows only the firmware row for the Available state and draws nothing for any other firmware
 * state.
 */
@Composable
internal fun FirmwareUpdateAvailableCardContent(
    state: DevicesListState.ThermometersFound,
    onUpdateFirmwareClick: () -> Unit,
) {
    (state.firmwareUpdateState as? DevicesListState.FirmwareUpdateState.Available)?.let {
        FirmwareUpdateRow(firmwareUpdateState = it, onClick = onUpdateFirmwareClick)
    }
}

// Linked list of the online probes when none are offline.
@Composable
internal fun FirmwareUpdateCardContent(
    state: DevicesListState.ThermometersFound,
    onSetIsListExpandedClick: (Boolean) -> Unit,
) {
    // Every probe here maps to true, so each row reads "online"; a null online list becomes empty
    // and `LinkedDevicesList` then draws nothing.
    LinkedDevicesList(
        devices = (state.onlineProbes ?: emptyList()).associateWith { true },
        isListExpanded = state.isLinkedDevicesListExpanded,
        onSetIsListExpandedClick = onSetIsListExpandedClick,
    )
}
