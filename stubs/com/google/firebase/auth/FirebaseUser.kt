// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth, not served here): the signed-in user of the
// in-memory FirebaseAuth stand-in. Its profile is a cached copy that reload() refreshes, as in Firebase.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth.Companion.accounts

class FirebaseUser internal constructor(val uid: String) {

    var email: String? = null
        private set

    var isEmailVerified: Boolean = false
        private set

    var providerData: List<UserInfo> = emptyList()
        private set

    internal fun refresh(account: FirebaseAuth.Account) {
        email = account.email
        isEmailVerified = account.verified
        providerData = account.providers.map { id -> object : UserInfo { override val providerId = id } }
    }

    private fun <T> withAccount(block: (FirebaseAuth.Account) -> T): T = synchronized(accounts) {
        block(FirebaseAuth.account(uid))
    }

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = FirebaseAuth.task {
        GetTokenResult(withAccount { FirebaseAuth.idToken(it, forceRefresh) })
    }

    /** The link in the mail counts as clicked: the account is verified once this is sent. */
    fun sendEmailVerification(): Task<Void> = FirebaseAuth.done {
        withAccount { it.verified = true }
    }

    fun reload(): Task<Void> = FirebaseAuth.done {
        withAccount { refresh(it) }
    }

    fun reauthenticate(credential: AuthCredential): Task<Void> = FirebaseAuth.done {
        withAccount { account ->
            if (FirebaseAuth.accountFor(credential) !== account) {
                throw FirebaseAuthException(
                    "The supplied credentials do not correspond to the previously signed in user."
                )
            }
            account.lastSignInMillis = System.currentTimeMillis()
            refresh(account)
        }
    }

    /** The verification link for the new address counts as clicked, so the address changes at once. */
    fun verifyBeforeUpdateEmail(newEmail: String): Task<Void> = FirebaseAuth.done {
        withAccount { account ->
            FirebaseAuth.checkRecentLogin(account)
            FirebaseAuth.checkEmail(newEmail)
            if (FirebaseAuth.findByEmail(newEmail).let { it != null && it !== account }) {
                throw FirebaseAuthException("The email address is already in use by another account.")
            }
            account.email = newEmail
            account.verified = true
        }
    }

    fun updatePassword(newPassword: String): Task<Void> = FirebaseAuth.done {
        withAccount { account ->
            FirebaseAuth.checkRecentLogin(account)
            FirebaseAuth.checkPassword(newPassword)
            account.password = newPassword
            account.providers += EmailAuthProvider.PROVIDER_ID
            refresh(account)
        }
    }

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> = FirebaseAuth.task {
        // Unlike Firebase, which also links the credentials of other providers, this stub rejects
        // every credential that is not an email credential with the already-linked error, and it
        // does not check whether the new email already belongs to another account, where Firebase
        // fails with a collision error.
        withAccount { account ->
            if (credential !is EmailAuthCredential || EmailAuthProvider.PROVIDER_ID in account.providers) {
                throw FirebaseAuthException("User has already been linked to the given provider.")
            }
            FirebaseAuth.checkPassword(credential.password)
            account.email = credential.email
            account.password = credential.password
            account.providers += EmailAuthProvider.PROVIDER_ID
            refresh(account)
        }
        val user = this
        object : AuthResult {
            override val user: FirebaseUser = user
        }
    }

    fun delete(): Task<Void> = FirebaseAuth.done {
        withAccount { account ->
            FirebaseAuth.checkRecentLogin(account)
            FirebaseAuth.remove(account)
        }
        FirebaseAuth.getInstance().signedOutIfCurrent(uid)
    }

    override fun toString() = "FirebaseUser(uid=$uid, email=$email, verified=$isEmailVerified)"
}
