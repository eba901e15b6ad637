// Stand-in for com.google.firebase.firestore.FirebaseFirestoreException (firebase-firestore, not served here).
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class FirebaseFirestoreException internal constructor(message: String) : FirebaseException(message)
