/*
 * Wraps a node response so a retry loop can still return it.
 */
package inc.combustion.app.repositories

import inc.combustion.framework.ble.uart.meatnet.GenericNodeResponse

internal class GenericNodeResponseException(
    val response: GenericNodeResponse?
) : Exception()
