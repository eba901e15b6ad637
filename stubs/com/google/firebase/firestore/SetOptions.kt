// Stand-in for com.google.firebase.firestore.SetOptions (firebase-firestore, not served here): merge is the only
// option the app uses, so DocumentReference.set always merges.
package com.google.firebase.firestore

class SetOptions private constructor() {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions()
    }
}
