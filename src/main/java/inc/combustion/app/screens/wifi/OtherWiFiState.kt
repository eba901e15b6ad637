/*
 * Holds the form input for joining a network by typed SSID, with WPA3 as the default security.
 * securityOptions lists the radio choices in this order: WPA/WPA2, WPA3, None. showPassword shows
 * the password field only when the chosen security is secure.
 */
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
        val securityOptions: List<RadioGridItem<WiFiSecurity>> =
            listOf(
                RadioGridItem(
                    title = "WPA/WPA2",
                    payload = WiFiSecurity.WPA_WPA2
                ),
                RadioGridItem(
                    title = "WPA3",
                    payload = WiFiSecurity.WPA3
                ),
                RadioGridItem(
                    title = "None",
                    payload = WiFiSecurity.NONE
                )
            )
    }

    val showPassword: Boolean
        get() {
            return security.isSecure
        }
}
