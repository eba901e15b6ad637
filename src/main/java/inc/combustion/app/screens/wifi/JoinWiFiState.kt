/*
 * Holds the immutable UI state for joining a device to Wi-Fi and derives display values from it.
 * The network list, status label and borders come from the available networks and the current
 * status. The password form and the other-network form share the password, error message and
 * join-enable logic. That logic validates either the selected network or the manually entered SSID
 * through JoinWiFiParams.create.
 */
package inc.combustion.app.screens.wifi

import inc.combustion.app.managers.valueobjects.JoinWiFiParams
import inc.combustion.app.managers.valueobjects.ValidationResult
import inc.combustion.app.screens.settings.SettingsBottomBorder

data class JoinWiFiState(
    val serialNumber: String,
    val showNetworkList: Boolean = true,
    val availableNetworks: Map<String, WiFiNetwork> = emptyMap(),
    val currentNetworkingStatus: WiFiNetworkingStatus? = null,
    val selectedNetwork: WiFiNetwork? = null,
    val password: String? = null,
    val otherSsid: String? = null,
    val otherSecurity: WiFiSecurity = WiFiSecurity.WPA3,
    val showEnterOtherNetwork: Boolean = false,
    val errorDialogMessage: String? = null,
    val passwordErrorMessage: String? = null
) {
    /**
     * This is evaluated once at construction, not on each access, and copy() recomputes it. It is
     * true only when a selected network is secure.
     */
    val showEnterPassword: Boolean = selectedNetwork?.isSecure ?: false

    /**
     * This is false unless the status is Joining and that status reports that the app is joining.
     */
    private val appJoiningInProgress: Boolean
        get() = (currentNetworkingStatus as? WiFiNetworkingStatus.Joining)?.appJoiningInProgress
            ?: false

    fun getWiFiPasswordState() : WiFiPasswordState {
        // Falls back to an empty default state when no secure network is selected.
        return if (showEnterPassword && selectedNetwork != null) {
            WiFiPasswordState(
                password = password ?: "",
                wiFiName = selectedNetwork.ssid,
                enableJoin = allowJoin,
                passwordErrorMessage = passwordErrorMessage
            )
        } else {
            WiFiPasswordState()
        }
    }

    /**
     * Used for manually entered networks; null fields become empty strings.
     */
    fun getOtherWiFiState() : OtherWiFiState {
        return OtherWiFiState(
            password = password ?: "",
            ssid = otherSsid ?: "",
            security = otherSecurity,
            enableJoin = allowJoin,
            passwordErrorMessage = passwordErrorMessage,
        )
    }

    /**
     * The network being joined or connected to; null for any other status.
     */
    private val currentNonErrorNetwork: WiFiNetwork?
        get() = (if (currentNetworkingStatus is WiFiNetworkingStatus.Connected || currentNetworkingStatus is WiFiNetworkingStatus.Joining) {
            currentNetworkingStatus
        } else {
            null
        })?.let { it.wiFiNetwork }

    val currentNetworkingStatusLabel: String?
        get() = (if (currentNetworkingStatus is WiFiNetworkingStatus.Connected || currentNetworkingStatus is WiFiNetworkingStatus.Joining) {
            currentNetworkingStatus
        } else {
            null
        })?.getStatusLabel(false)

    /**
     * Excludes the current network by SSID so it is not listed twice alongside
     * currentNonErrorNetworkList, and drops stale entries.
     */
    val availableNetworksList: List<WiFiNetwork>
        get() {
        return availableNetworks.values.toList()
            .filter { it.ssid != currentNonErrorNetwork?.ssid && !it.stale }
    }

    val currentNonErrorNetworkList: List<WiFiNetwork>
        get() = currentNonErrorNetwork?.let { listOf(it) } ?: emptyList()

    val currentlyConnectedNetworkBottomBorder: SettingsBottomBorder
        get() = if (currentNonErrorNetwork != null) {
            SettingsBottomBorder.SOLID
        } else {
            SettingsBottomBorder.NONE
        }

    /**
     * Shows PROGRESS whenever the filtered list is empty, for example when the map is empty or
     * holds only the current network or stale ones.
     */
    val bottomBorder: SettingsBottomBorder
        get() = if (availableNetworksList.isNotEmpty()) {
            SettingsBottomBorder.SOLID
        } else {
            SettingsBottomBorder.PROGRESS
        }

    /**
     * Scanning pauses while either entry form is shown or while the app is joining.
     */
    val pollScanWiFi: Boolean
        get() = !showEnterPassword && !showEnterOtherNetwork && !appJoiningInProgress

    val validatedJoinWiFiCallParams: ValidationResult<JoinWiFiParams>
        get() {
            // A selected network's SSID and security take precedence over the typed values. With
            // no network selected, the join is marked as hidden.
            val ssid = (selectedNetwork?.ssid ?: otherSsid)
            val security = selectedNetwork?.security ?: otherSecurity

            return JoinWiFiParams.create(
                nodeSerialNumber = serialNumber,
                ssid = ssid,
                password = password,
                wiFiSecurity = security,
                isHidden = selectedNetwork == null
            )
        }

    private val allowJoin: Boolean
        get() {
            val validatedJoinWiFiCallParams = validatedJoinWiFiCallParams
            // Join is enabled on success and also on a failure that carries a non-null reason;
            // only a failure without a reason disables it.
            return validatedJoinWiFiCallParams is ValidationResult.Success ||
                    (validatedJoinWiFiCallParams is ValidationResult.Failure && validatedJoinWiFiCallParams.reason != null)
        }
}
