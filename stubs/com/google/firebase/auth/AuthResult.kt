// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth, not served here): the outcome of a sign-in.
package com.google.firebase.auth

interface AuthResult {
    val user: FirebaseUser?
}
