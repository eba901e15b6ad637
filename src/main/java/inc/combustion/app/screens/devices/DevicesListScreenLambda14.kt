/*
 * Renders ThermometersFoundViewState from a fixed DevicesListState.ThermometersFound: ten probe
 * entries, three online-probe entries, a non-critical firmware update, two notifications and the
 * cloud-view card content. Every callback is an empty lambda, so the result depends on the given
 * state alone.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.Composable

/**
 * The two notifications carry different types, Proximity and Overheat, so both appear together in
 * one list; the online-probe entries are separate strings that do not overlap the probe entries.
 */
@Suppress("ktlint")
internal val devicesListScreenLambda14: @Composable
() -> Unit = {
    val firmwareUpdate = DevicesListState.FirmwareUpdateState.Available(critical = false)
    val labels = listOf("a", "b", "c")
    val numbers = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "10")
    val notifications = listOf(
        DevicesListState.ThermometersFound.NotificationData(
            serialNumber = "13",
            name = "Santa",
            type = DevicesListState.ThermometersFound.NotificationData.Type.Proximity,
        ),
        DevicesListState.ThermometersFound.NotificationData(
            serialNumber = "29",
            name = "Rudolph",
            type = DevicesListState.ThermometersFound.NotificationData.Type.Overheat,
        ),
    )
    val cardContent = DevicesListState.CardContent.CloudView

    ThermometersFoundViewState(
        state = DevicesListState.ThermometersFound(
            probes = numbers,
            onlineProbes = labels,
            firmwareUpdateState = firmwareUpdate,
            notifications = notifications,
            cardContent = cardContent,
        ),
        onActivateLinkingClick = {},
        onSetIsListExpandedClick = {},
        onUpdateFirmwareClick = {},
        onDismissNotificationClick = {},
        onCreateAccountClick = {},
        onSignInClick = {},
        onResendVerificationEmailClick = {},
        onDismissCloudViewCardClick = {},
        onLaunchSettingsAppDetails = {},
        onLaunchBluetoothEnable = {},
        onDeviceScrubbingChanged = {},
    )
}
