/*
 * Builds a NotificationChecker for one probe serial number, passing the context, repositories and
 * sync manager straight through to its constructor.
 */
package inc.combustion.app.repositories

import android.content.Context
import inc.combustion.app.managers.NotificationChecker
import inc.combustion.app.managers.ProbeSyncManager

class NotificationCheckerProvider {

    companion object {
        fun getChecker(
            serialNumber: String,
            context: Context,
            preferencesRepository: PreferencesRepository,
            permissions: PermissionsRepository,
            settings: SettingsRepository,
            probeSyncManager: ProbeSyncManager
        ): NotificationChecker {
            // There is no caching: each call returns a new instance, even for a repeated serial
            // number.
            return NotificationChecker(
                serialNumber,
                context,
                preferencesRepository,
                permissions,
                settings,
                probeSyncManager
            )
        }
    }
}
