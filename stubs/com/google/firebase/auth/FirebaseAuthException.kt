// Stand-in for the exceptions of firebase-auth (not served here) that the in-memory FirebaseAuth stand-in throws.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(message: String) : FirebaseException(message)

open class FirebaseAuthInvalidCredentialsException(message: String) : FirebaseAuthException(message)

class FirebaseAuthWeakPasswordException(message: String, val reason: String?) :
    FirebaseAuthInvalidCredentialsException(message)

class FirebaseAuthRecentLoginRequiredException(message: String) : FirebaseAuthException(message)
