/*
 * Derives what one WiFi device screen displays from a title and an optional device, and builds an
 * error dialog when that device reports a join error with a message.
 */
package inc.combustion.app.screens.wifi

import inc.combustion.app.ui.components.DialogConfiguration

data class WiFiDeviceState(
    val title : String,
    val wiFiDevice: WiFiDevice?,
) {
    /**
     * This is true only when a device is present and not Bluetooth-connected, so a null device
     * counts as enabled.
     */
    val disabled = wiFiDevice?.btConnected == false

    val screenTitle = if (disabled) {
        "$title (Disconnected)"
    } else {
        title
    }

    fun joinErrorDialogConfig(
        onDismiss: () -> Unit,
        onRetry: () -> Unit
    ): DialogConfiguration? {
        // A dialog is returned only when both joinError and its message are non-null; otherwise
        // control reaches the null return below.
        wiFiDevice?.joinError?.let { err ->
            err.message?.let { message ->
                val ssid = wiFiDevice.joinError.params.ssid
                return DialogConfiguration(
                    title = "${wiFiDevice.serial} Joining $ssid Error",
                    message = message,
                    onDismissRequest = DialogConfiguration.DialogRequest("Cancel", onDismiss),
                    onConfirmRequest = if(wiFiDevice.btConnected) {
                        DialogConfiguration.DialogRequest("Retry", onRetry)
                    } else {
                        null
                    }
                )
            }
        }
        return null
    }

    companion object {
        internal val previewConnected = WiFiDeviceState("Grill #F00", previewWiFiDeviceGrillConnected)
    }
}
