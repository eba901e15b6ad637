package inc.combustion.app.screens.devices

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import inc.combustion.app.R
import inc.combustion.app.screens.devices.devicecard.DeviceScrubbing
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.scandiaFont

/**
 * Shows a header, one list item per probe and a footer in one scrolling list, with notification
 * cards laid over its bottom edge.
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
    // Passed to notificationRowClick so a click can launch work on the list; this scope is
    // cancelled when the composable leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // The same state drives the LazyColumn and the notification clicks, so a click moves the list
    // the user sees.
    val listState = rememberLazyListState()
    // Maps each probe key to its LazyColumn item index. Duplicate keys keep the last index
    // written, and entries are only ever added, so a probe that leaves the list keeps its old
    // index.
    var scrollToItem by remember { mutableStateOf(mapOf<String, Int>()) }

    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Disabling user scrolling blocks only gestures; listState can still scroll the list from
        // code.
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            userScrollEnabled = state.allowContentScrolling
        ) {
            item {
                thermometersFoundHeader(
                    state = state,
                    onLaunchSettingsAppDetails = onLaunchSettingsAppDetails,
                    onLaunchBluetoothEnable = onLaunchBluetoothEnable
                )
            }

            if (state.probes.isNotEmpty()) {
                // With probes "a" and "b", the map gets a→1 and b→2, because item 0 is the header.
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

            // The footer's index is always probes.size + 1.
            item {
                thermometersFoundFooter(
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

        // Declared after the LazyColumn inside the Box, so the cards draw on top of the list, 40dp
        // above the bottom edge.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 40.dp)
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // With no notifications the Column stays empty and nothing covers the list.
            state.notifications.forEach { notification ->
                Card(
                    modifier = Modifier
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(
                        when (notification.type) {
                            // Only the card color differs between types; the row layout is shared
                            // below.
                            DevicesListState.ThermometersFound.NotificationData.Type.Proximity -> MaterialTheme.combustionColors.textPrimary
                            DevicesListState.ThermometersFound.NotificationData.Type.Overheat -> MaterialTheme.colorScheme.primary
                        }
                    ),
                ) {
                    Row(
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .clickable {
                                // Uses the map from the latest composition to find the probe's
                                // list index.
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
                        // Both types share the same icon, text and close button; only the text
                        // suffix changes.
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
                                        // The base style stays open for the suffix; the bold copy
                                        // wraps only the name.
                                        pushStyle(textReverseSpanStyle)
                                        pushStyle(textReverseSpanStyle.copy(fontWeight = FontWeight.Bold))
                                        append(notification.name)
                                        // Pops only the bold style, so the suffix is drawn in
                                        // normal weight, giving "<name> is close by!" with just
                                        // the name in bold.
                                        pop()
                                        append(
                                            when (notification.type) {
                                                DevicesListState.ThermometersFound.NotificationData.Type.Proximity -> " is close by!"
                                                DevicesListState.ThermometersFound.NotificationData.Type.Overheat -> " is overheating!"
                                            }
                                        )
                                    }
                                )
                                // This button takes its own clicks, so dismissing never triggers
                                // the row's scroll action.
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
