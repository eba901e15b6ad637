/*
 * Reduces WiFiStatus join-failure reasons to the smaller set this screen shows, and gives each one
 * a display text through toString.
 */
package inc.combustion.app.screens.wifi

import inc.combustion.app.data.meatnet.WiFiStatus

enum class WiFiNetworkErrorReason {
    TIMEOUT,
    WRONG_PWD,
    ACCESS_LIMIT,
    OTHER;

    companion object {
        /**
         * A null reason, or any reason not listed, maps to OTHER.
         */
        fun fromWiFiJoinFailReason(reason: WiFiStatus.WiFiJoinFailReason?): WiFiNetworkErrorReason {
            return when (reason) {
                WiFiStatus.WiFiJoinFailReason.TIMEOUT -> TIMEOUT
                WiFiStatus.WiFiJoinFailReason.WRONGPWD -> WRONG_PWD
                WiFiStatus.WiFiJoinFailReason.ACCESSLIMIT -> ACCESS_LIMIT
                else -> OTHER
            }
        }
    }

    /**
     * Overrides the enum's default name text, so any code that prints these values shows these
     * labels instead of the constant names.
     */
    override fun toString(): String {
        return when (this) {
            TIMEOUT -> "Timed Out"
            WRONG_PWD -> "Incorrect Password"
            ACCESS_LIMIT -> "Access Limit"
            else -> "Unexpected Error"
        }
    }

}
