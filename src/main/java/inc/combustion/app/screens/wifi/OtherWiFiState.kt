package inc.combustion.app.screens.wifi

import inc.combustion.app.ui.components.RadioGridItem

data class OtherWiFiState(
    val password: String = "",
    val ssid: String = "",
    val security: WiFiSecurity = WiFiSecurity.WPA3,
    val enableJoin: Boolean = false,
    val passwordErrorMessage: String? = null
) {
    companion object {
        /**
         * This list order is the order the options appear in the grid.
         */
        val securityOptions: List<RadioGridItem<WiFiSecurity>> =
            listOf(
                RadioGridItem(
                    label = "WPA/WPA2",
                    value = WiFiSecurity.WPA_WPA2
                ),
                RadioGridItem(
                    label = "WPA3",
                    value = WiFiSecurity.WPA3
                ),
                RadioGridItem(
                    label = "None",
                    value = WiFiSecurity.NONE
                )
            )
    }

    val showPassword: Boolean
        get() {
            // The password field is hidden when security is NONE.
            return isSecure(security)
        }
}
