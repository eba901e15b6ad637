/*
 * Models the Wi-Fi connection state as a closed set of four cases. Each case carries the network
 * it concerns, or null when there is none. The shared flags and getStatusLabel branch on the case,
 * so a screen can read everything from one value.
 */
package inc.combustion.app.screens.wifi

import inc.combustion.app.managers.valueobjects.OtaProgress

sealed interface WiFiNetworkingStatus {
    /**
     * Only a NoNetwork whose reason is DISABLED counts as Wi-Fi off, so errors and disconnections
     * still report enabled.
     */
    val wiFiEnabled: Boolean
        get() = !(this is NoNetwork && this.reason == WiFiNoNetworkReason.DISABLED)

    val isSecureConnectedWiFi: Boolean
        get() = (this is Connected && this.wiFiNetwork.isSecure)

    val doErrorTint: Boolean
        get() = this is Error

    val showProgress: Boolean
        get() = this is Joining

    data class Connected(
        override val wiFiNetwork: WiFiNetwork.WiFiNetworkFull,
        val otaProgress: OtaProgress? = null
    ) : WiFiNetworkingStatus {
        val otaUpdating: Boolean
            get() = this.otaProgress != null
    }

    data class Error(
        val reason: WiFiNetworkErrorReason,
        override val wiFiNetwork: WiFiNetwork.WiFiNetworkFull?
    ) : WiFiNetworkingStatus

    data class NoNetwork(
        val reason: WiFiNoNetworkReason
    ) : WiFiNetworkingStatus {
        // No network is associated with this status
        override var wiFiNetwork: WiFiNetwork.WiFiNetworkFull? = null
            /**
             * The private setter keeps this null from outside, which meets the interface property
             * without adding a constructor parameter.
             */
            private set
    }

    data class Joining(
        override val wiFiNetwork: WiFiNetwork.WiFiNetworkFull,
        val appJoiningInProgress: Boolean = false
    ) : WiFiNetworkingStatus

    val wiFiNetwork: WiFiNetwork.WiFiNetworkFull?

    fun getStatusLabel(includeSsid: Boolean): String = when (this) {
        is Connected -> {
            // An OTA update takes precedence over the SSID; with progress 42 the label reads "OTA
            // Updating: 42%".
            if (this.otaUpdating) {
                "OTA Updating: ${(this.otaProgress ?: OtaProgress.FALLBACK).value}%"
            } else {
                if (includeSsid) this.wiFiNetwork.ssid else "Connected"
            }
        }
        is Error -> "${this.reason}"
        is Joining -> "Joining${if (includeSsid) " " + this.wiFiNetwork.ssid else ""}"
        is NoNetwork -> "${this.reason}"
    }
}
