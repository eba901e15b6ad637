/*
 * Helpers that check a timestamp's age and whether a security type is secured.
 */
package inc.combustion.app.screens.wifi

import inc.combustion.app.data.Timestamp

private const val WIFI_NETWORK_STALE_TIMEOUT_MILLIS: Long = 30_000
/**
 * A timestamp is stale only when its age strictly exceeds timeout, so an age exactly equal to it
 * is still fresh.
 */
internal fun Timestamp.isStale(timeout: Long): Boolean = (Timestamp.now - this.timestamp) > timeout

internal val WiFiSecurity.isSecure: Boolean
    get() = this != WiFiSecurity.NONE
