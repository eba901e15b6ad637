/*
 * Holds the password entry form state; a null error message means no error is shown.
 */
package inc.combustion.app.screens.wifi

data class WiFiPasswordState(
    val password: String = "",
    val wiFiName: String = "",
    val enableJoin: Boolean = false,
    val passwordErrorMessage: String? = null
)
