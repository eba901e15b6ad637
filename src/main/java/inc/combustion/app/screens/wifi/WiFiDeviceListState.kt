/*
 * UI state for the device list, where the warning flags decide whether the list is shown.
 */
package inc.combustion.app.screens.wifi

data class WiFiDeviceListState(
    val deviceMap: Map<String, WiFiDevice> = emptyMap(),
    val showMeatNetEnableWarning: Boolean = false,
    val showBluetoothEnableWarning: Boolean = false
) {
    val deviceList: List<WiFiDevice>
        get() = deviceMap.values.toList()

    /**
     * Hidden whenever either warning is set, even if deviceMap has entries.
     */
    val showDeviceList: Boolean
        get() = !hasWarnings

    val hasWarnings: Boolean
        get() = showMeatNetEnableWarning || showBluetoothEnableWarning
}
