/*
 * Relative v1 route paths, without a leading slash, for device registration and session endpoints.
 */
package inc.combustion.app.cloud.logdata

object HttpRoutes {
    const val REGISTER_DEVICE = "v1/register_thing"

    const val SESSION = "v1/session"

    const val SESSION_DATA = "v1/session_data"

    const val PROBE_STATUS = "v1/probe_status"
}
