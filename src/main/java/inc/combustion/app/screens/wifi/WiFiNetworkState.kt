/*
 * Immutable screen state; a null wiFiNetwork makes the screen show progress.
 */
package inc.combustion.app.screens.wifi

import inc.combustion.app.managers.valueobjects.CountryCode

data class WiFiNetworkState(
    val title: String,
    val wiFiNetwork: WiFiNetwork?,
    val countryCode: CountryCode = CountryCode.EMPTY
)
