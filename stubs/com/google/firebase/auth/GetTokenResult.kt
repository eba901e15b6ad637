// Stand-in for com.google.firebase.auth.GetTokenResult (firebase-auth, not served here): a user's id token.
package com.google.firebase.auth

class GetTokenResult internal constructor(val token: String?)
