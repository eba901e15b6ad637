/*
 * Defines what a notifications settings screen needs: the current flags, an observable state, and
 * handlers for toggles, back navigation and opening system settings.
 */
package inc.combustion.app.screens.settings

import inc.combustion.app.managers.AppNotificationManager
import java.util.EnumSet
import kotlinx.coroutines.flow.StateFlow

interface SettingsNotificationsViewModelInterface {
    /**
     * This is a mutable enum set, whereas state exposes a read-only Set.
     */
    val notifications: EnumSet<AppNotificationManager.Type>

    val state: StateFlow<SettingsNotificationsState>

    fun onSetNotification(type: AppNotificationManager.Type, enabled: Boolean)

    fun onBackButtonClick()
    fun onSetPlaySounds(enable: Boolean)
    fun onOpenSettings()

    val playSounds: Boolean
}
