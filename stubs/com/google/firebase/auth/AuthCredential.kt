// Stand-in for com.google.firebase.auth.AuthCredential, EmailAuthProvider and GoogleAuthProvider (firebase-auth,
// not served here): credentials the in-memory FirebaseAuth stand-in checks.
package com.google.firebase.auth

import android.util.Base64
import org.json.JSONObject

sealed class AuthCredential

internal class EmailAuthCredential(val email: String, val password: String) : AuthCredential()

/** A Google id token: a JWT whose payload names the account's email. */
internal class GoogleAuthCredential(private val idToken: String?) : AuthCredential() {
    fun email(): String? = try {
        val payload = idToken!!.split('.')[1]
        val json = JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)))
        json.optString("email").takeIf { it.isNotEmpty() }
    } catch (e: Exception) {
        null
    }
}

class EmailAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID = "password"

        @JvmStatic
        fun getCredential(email: String, password: String): AuthCredential = EmailAuthCredential(email, password)
    }
}

class GoogleAuthProvider private constructor() {
    companion object {
        const val PROVIDER_ID = "google.com"

        @JvmStatic
        fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken)
    }
}
