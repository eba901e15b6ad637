/*
 * Validates Wi-Fi join input and builds either an open or a secure set of join parameters, wrapped
 * in a ValidationResult. The outer create chooses the variant from wiFiSecurity.isSecure and hands
 * off to that variant's create. The variant checks the SSID, and for secure networks also the
 * password, then returns Success or Failure. Both variants have private constructors, so every
 * instance comes through these checks.
 */
package inc.combustion.app.managers.valueobjects

import inc.combustion.app.managers.valueobjects.ValidationResult.Failure
import inc.combustion.app.managers.valueobjects.ValidationResult.Success
import inc.combustion.app.screens.wifi.WiFiSecurity
import inc.combustion.app.screens.wifi.isSecure

/**
 * This is the only Failure that carries a reason; every other rejection returns a Failure whose
 * reason is null.
 */
private const val MIN_PASSWORD_LENGTH_ERROR_MESSAGE = "Passwords must be at least 8 characters"

sealed interface JoinWiFiParams {

    data class JoinOpenWiFiParams private constructor(
        override val nodeSerialNumber: String,
        override val ssid: String,
        override val isHidden: Boolean
    ) : JoinWiFiParams {
        /**
         * An open network always reports an empty password and NONE security, whatever non-secure
         * value the caller passed in.
         */
        override val password: String = ""
        override val wiFiSecurity: WiFiSecurity = WiFiSecurity.NONE

        internal companion object {
            fun create(
                nodeSerialNumber: String,
                ssid: String?,
                isHidden: Boolean,
                wiFiSecurity: WiFiSecurity
            ): ValidationResult<JoinWiFiParams> {
                // The security check means a secured type can never produce an open parameter
                // object, even when this create is called directly.
                val isValid = validateSsid(ssid = ssid) && !wiFiSecurity.isSecure

                return if (isValid) {
                    Success(
                        value = JoinOpenWiFiParams(
                            nodeSerialNumber = nodeSerialNumber,
                            // validateSsid rejects a null SSID
                            ssid = ssid!!,
                            isHidden = isHidden
                        )
                    )
                } else {
                    Failure()
                }
            }
        }
    }

    data class JoinSecureWiFiParams private constructor(
        override val nodeSerialNumber: String,
        override val ssid: String,
        override val password: String,
        override val wiFiSecurity: WiFiSecurity,
        override val isHidden: Boolean
    ) : JoinWiFiParams {
        internal companion object {
            fun create(
                nodeSerialNumber: String,
                ssid: String?,
                password: String?,
                wiFiSecurity: WiFiSecurity,
                isHidden: Boolean
            ): ValidationResult<JoinWiFiParams> = when {
                // Checks run in order, and the first one that fails decides the result. After the
                // null-or-empty check, password is known to be non-null. A 5-character password
                // gives the length message, a 64-character one gives a Failure with no reason, and
                // lengths from 8 to 63 pass.
                !validateSsid(ssid = ssid) -> Failure()
                !wiFiSecurity.isSecure -> Failure()
                password.isNullOrEmpty() -> Failure()
                password.length < MIN_PASSWORD_LENGTH -> Failure(MIN_PASSWORD_LENGTH_ERROR_MESSAGE)
                password.length > MAX_PASSWORD_LENGTH -> Failure()
                else -> Success(
                    value = JoinSecureWiFiParams(
                        nodeSerialNumber = nodeSerialNumber,
                        // validateSsid rejects a null SSID
                        ssid = ssid!!,
                        password = password,
                        wiFiSecurity = wiFiSecurity,
                        isHidden = isHidden
                    )
                )
            }
        }
    }

    val nodeSerialNumber: String
    val ssid: String
    val password: String
    val wiFiSecurity: WiFiSecurity
    val isHidden: Boolean

    companion object {
        const val MAX_PASSWORD_LENGTH = 63
        const val MAX_SSID_LENGTH = 32
        const val MIN_PASSWORD_LENGTH = 8

        /**
         * A null or empty SSID is rejected. A 32-character SSID is accepted and a 33-character one
         * is rejected.
         */
        fun validateSsid(ssid: String?): Boolean = !ssid.isNullOrEmpty() && ssid.length <= MAX_SSID_LENGTH

        /**
         * Entry point for callers, dispatching on whether the security type is secure.
         */
        fun create(
            nodeSerialNumber: String,
            ssid: String?,
            password: String?,
            wiFiSecurity: WiFiSecurity,
            isHidden: Boolean
        ): ValidationResult<JoinWiFiParams> = if (wiFiSecurity.isSecure) {
            JoinSecureWiFiParams.create(
                nodeSerialNumber = nodeSerialNumber,
                ssid = ssid,
                password = password,
                wiFiSecurity = wiFiSecurity,
                isHidden = isHidden
            )
        } else {
            JoinOpenWiFiParams.create(
                nodeSerialNumber = nodeSerialNumber,
                ssid = ssid,
                isHidden = isHidden,
                wiFiSecurity = wiFiSecurity
            )
        }
    }
}
