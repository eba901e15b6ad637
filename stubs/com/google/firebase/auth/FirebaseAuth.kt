// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth, not served here): an in-process, in-memory
// sign-in service. Accounts (uid, email, password, verified flag, providers) live for the life of the process.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    internal class Account(val uid: String, var email: String, var password: String?) {
        var verified = false
        val providers = linkedSetOf<String>()
        var lastSignInMillis = 0L
        var idToken: String? = null
        var idTokenExpiryMillis = 0L
    }

    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** Like Firebase, the listener is also called once right after it is added. */
    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = task {
        checkEmail(email)
        checkPassword(password)
        val account = synchronized(accounts) {
            if (findByEmail(email) != null) {
                throw FirebaseAuthException("The email address is already in use by another account.")
            }
            Account(newUid(), email, password).also {
                it.providers += EmailAuthProvider.PROVIDER_ID
                accounts[it.uid] = it
            }
        }
        signIn(account)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = task {
        signIn(accountFor(EmailAuthCredential(email, password)))
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = task {
        signIn(accountFor(credential))
    }

    /**
     * Only checks that the account exists. Unlike Firebase, this stub sends no email.
     */
    fun sendPasswordResetEmail(email: String): Task<Void> = done {
        synchronized(accounts) { findByEmail(email) } ?: throw noUser()
    }

    fun signOut() {
        if (currentUser != null) {
            currentUser = null
            notifyListeners()
        }
    }

    private fun signIn(account: Account): AuthResult {
        val user = synchronized(accounts) {
            account.lastSignInMillis = System.currentTimeMillis()
            FirebaseUser(account.uid).also { it.refresh(account) }
        }
        currentUser = user
        notifyListeners()
        return object : AuthResult {
            override val user: FirebaseUser = user
        }
    }

    internal fun signedOutIfCurrent(uid: String) {
        if (currentUser?.uid == uid) signOut()
    }

    private fun notifyListeners() = listeners.forEach { it.onAuthStateChanged(this) }

    companion object {
        /** Seconds a sign-in stays recent enough for sensitive changes (email, password, delete). */
        const val RECENT_LOGIN_PROPERTY = "combustion.auth.recentLoginSeconds"
        private const val TOKEN_LIFETIME_MILLIS = 3_600_000L
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val random = SecureRandom()
        private val instance = FirebaseAuth()
        internal val accounts = LinkedHashMap<String, Account>()
        private val tokens = HashMap<String, Pair<String, Long>>()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance

        /**
         * The uid an id token from [FirebaseUser.getIdToken] was issued to, or null when the token is unknown,
         * expired or its account was deleted. For servers standing in for the app's backend.
         */
        @JvmStatic
        fun uidForIdToken(token: String): String? = synchronized(accounts) {
            val (uid, expiry) = tokens[token] ?: return null
            uid.takeIf { System.currentTimeMillis() < expiry && it in accounts }
        }

        /**
         * The task is already complete when returned, holding the result or the thrown exception.
         * Firebase's own tasks usually complete later, after a network call.
         */
        internal fun <T> task(block: () -> T): Task<T> = try {
            Tasks.forResult(block())
        } catch (e: Exception) {
            Tasks.forException(e)
        }

        internal fun done(block: () -> Unit): Task<Void> = try {
            block()
            Tasks.forResult<Void>(null)
        } catch (e: Exception) {
            Tasks.forException(e)
        }

        internal fun account(uid: String): Account =
            accounts[uid] ?: throw FirebaseAuthException("The user account no longer exists.")

        internal fun findByEmail(email: String) = accounts.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

        internal fun checkEmail(email: String) {
            if (!EMAIL.matches(email)) {
                throw FirebaseAuthInvalidCredentialsException("The email address is badly formatted.")
            }
        }

        internal fun checkPassword(password: String) {
            if (password.length < 6) {
                throw FirebaseAuthWeakPasswordException(
                    "The given password is invalid.", "Password should be at least 6 characters"
                )
            }
        }

        internal fun checkRecentLogin(account: Account) {
            val seconds = System.getProperty(RECENT_LOGIN_PROPERTY)?.toLongOrNull() ?: 300L
            if (System.currentTimeMillis() - account.lastSignInMillis > seconds * 1000) {
                throw FirebaseAuthRecentLoginRequiredException(
                    "This operation is sensitive and requires recent authentication. Log in again before retrying this request."
                )
            }
        }

        private fun noUser() = FirebaseAuthInvalidCredentialsException(
            "There is no user record corresponding to this identifier."
        )

        /** The account a credential proves; a Google credential for a new email creates its account. */
        internal fun accountFor(credential: AuthCredential): Account = synchronized(accounts) {
            when (credential) {
                is EmailAuthCredential -> {
                    val account = findByEmail(credential.email) ?: throw noUser()
                    if (account.password == null || account.password != credential.password) {
                        throw FirebaseAuthInvalidCredentialsException(
                            "The password is invalid or the user does not have a password."
                        )
                    }
                    account
                }
                is GoogleAuthCredential -> {
                    val email = credential.email() ?: throw FirebaseAuthInvalidCredentialsException(
                        "The supplied auth credential is malformed or has expired."
                    )
                    (findByEmail(email) ?: Account(newUid(), email, null).also { accounts[it.uid] = it }).also {
                        it.providers += GoogleAuthProvider.PROVIDER_ID
                        it.verified = true
                    }
                }
            }
        }

        internal fun idToken(account: Account, forceRefresh: Boolean): String {
            val now = System.currentTimeMillis()
            val token = account.idToken
            if (token != null && !forceRefresh && now < account.idTokenExpiryMillis) return token
            // This stub issues 40 random characters rather than the signed JWTs Firebase issues,
            // so only uidForIdToken can map a token back to its uid.
            return randomString(40).also {
                account.idToken = it
                account.idTokenExpiryMillis = now + TOKEN_LIFETIME_MILLIS
                tokens[it] = account.uid to account.idTokenExpiryMillis
            }
        }

        internal fun remove(account: Account) {
            accounts.remove(account.uid)
            tokens.values.removeAll { it.first == account.uid }
        }

        private fun newUid(): String = randomString(28)

        private fun randomString(length: Int): String {
            val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
            return String(CharArray(length) { chars[random.nextInt(chars.length)] })
        }
    }
}
