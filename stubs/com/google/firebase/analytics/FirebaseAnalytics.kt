// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics, not served here): records
// the logged events in memory and writes them to the log instead of sending them.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    private val events = mutableListOf<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        synchronized(events) { events += name to params?.let(::Bundle) }
        Log.i("FirebaseAnalytics", "Logging event: name=$name, params=$params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
