/*
 * Pairs an optional error message with the join parameters that produced it.
 */
package inc.combustion.app.screens.wifi

import inc.combustion.app.managers.valueobjects.JoinWiFiParams

data class JoinError(
    val message: String?,
    val params: JoinWiFiParams
)
