/*
 * Sends two kinds of status-update failure events to Firebase Analytics, each tagged with an owner
 * id and a probe key, and, for the error event, an error code. Both public methods build a Bundle
 * through the chained addString helper and pass it to logEvent. logEvent writes the event to the
 * Android log and then hands it to the single FirebaseAnalytics instance taken from the
 * application context.
 */
package inc.combustion.app.managers

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.qualifiers.ApplicationContext
import inc.combustion.app.LOG_TAG
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AnalyticsManager @Inject constructor(
    @ApplicationContext val context: Context
) {
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    companion object {
        const val PARAM_FS_OWNER_ID = "owner_id"
        const val PARAM_FS_PROBE_KEY = "probe_key"
        const val PARAM_FS_ERROR_CODE = "error_code"

        const val EVENT_FS_STATUS_UPDATE_ERROR = "fs_status_update_error"
        const val EVENT_FS_STATUS_UPDATE_PERMISSION_DENIED = "fs_status_update_permission_denied"
    }

    fun logFsStatusUpdatePermissionDenied(ownerId: String, probeKey: String) {
        logEvent(
            EVENT_FS_STATUS_UPDATE_PERMISSION_DENIED,
            Bundle().addString(PARAM_FS_OWNER_ID, ownerId).addString(PARAM_FS_PROBE_KEY, probeKey)
        )
    }

    fun logFsStatusUpdateError(ownerId: String, probeKey: String, errorCode: String) {
        logEvent(
            EVENT_FS_STATUS_UPDATE_ERROR,
            Bundle().addString(PARAM_FS_OWNER_ID, ownerId)
                .addString(PARAM_FS_PROBE_KEY, probeKey)
                .addString(PARAM_FS_ERROR_CODE, errorCode)
        )
    }

    private fun logEvent(eventName: String, params: Bundle) {
        Log.i(LOG_TAG + ".Analytics", "$eventName: $params")
        analytics.logEvent(eventName, params)
    }

    /**
     * Returns the same bundle so that puts can be chained. A repeated key overwrites the earlier
     * value.
     */
    private fun Bundle.addString(key: String, value: String): Bundle {
        putString(key, value)
        return this
    }
}
