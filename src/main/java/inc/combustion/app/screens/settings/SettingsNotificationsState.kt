/*
 * Holds an immutable snapshot of the notification settings together with the callbacks that change
 * them. It turns that snapshot into grouped settings rows for display. Each row's toggle calls
 * back through the stored lambdas, so the state itself never changes; the owner must emit a new
 * copy to refresh the rows.
 */
package inc.combustion.app.screens.settings

import inc.combustion.app.managers.AppNotificationManager
import java.util.EnumSet

data class SettingsNotificationsState(
    val notifications: Set<AppNotificationManager.Type>,
    val playSounds: Boolean,
    val onSetNotification: (AppNotificationManager.Type, Boolean) -> Unit,
    val onSetPlaySounds: (Boolean) -> Unit,
    val onOpenSettings: () -> Unit,
) {

    /**
     * This is rebuilt on every read: a notifications group with one toggle per type, a sounds
     * group, and a group with no header for the link to system settings.
     */
    val content: List<SettingsItemGroup>
        get() =
            listOf(
                SettingsItemGroup(

                    EnumSet.complementOf(
                    EnumSet.of(
                        AppNotificationManager.Type.Overheating,
                    )
                ).map {

                    // A toggle shows as on only if its type is in notifications. Flipping it
                    // passes that same type and the new status to onSetNotification.
                    SettingsItem.BinarySetting(
                        value = notifications.contains(it),
                        title = it.toDescriptionString()
                    ) { status -> onSetNotification(it, status) }
                },
                    header = "NOTIFICATIONS"
                ),
                SettingsItemGroup(listOf(
                    SettingsItem.BinarySetting(
                        value = playSounds,
                        title = "Play Sounds"
                    ) { onSetPlaySounds(it) }
                ), header = "SOUNDS"),
                SettingsItemGroup(
                    listOf(SettingsItem.ExternalLink(text = "Open Settings", onClick = {
                        onOpenSettings()
                    }))
                )
            )

    /**
     * The when lists every type with no else branch, so a new type will not compile until it gets
     * a label here.
     */
    private fun AppNotificationManager.Type.toDescriptionString(): String =
        when (this) {
            AppNotificationManager.Type.CookReady -> "Ready"
            AppNotificationManager.Type.CookAlmostReady -> "Almost Ready"
            AppNotificationManager.Type.FoodSafe -> "SafeCook"
            AppNotificationManager.Type.Overheating -> "Overheating"
            AppNotificationManager.Type.Disconnected -> "Disconnect"
            AppNotificationManager.Type.LowBattery -> "Low Battery"
        }
}
