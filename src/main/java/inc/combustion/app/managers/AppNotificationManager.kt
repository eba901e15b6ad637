/*
 * Posts and cancels the app's system notifications, each addressed by a caller-given tag and a
 * numeric id derived from its Type. At construction it builds two NotificationCompat builders per
 * Type, one with sound and one silent, each on its own channel. show picks a builder by playSound,
 * fills in the title and body, and posts the notification only when notification permission is
 * held. Tapping any notification brings MainActivity forward, and dismiss and dismissAll cancel
 * through the same NotificationManagerCompat.
 */
package inc.combustion.app.managers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import inc.combustion.app.LOG_TAG
import inc.combustion.app.R
import inc.combustion.app.main.MainActivity
import inc.combustion.app.repositories.PermissionsRepository
import inc.combustion.app.ui.theme.combustionRed

class AppNotificationManager(
    private val serialNumber: String,
    private val context: Context,
    private val permissions: PermissionsRepository
) {
    /**
     * Built eagerly, so constructing the manager creates all twelve channels on Android O and
     * later. The builders are reused and mutated on every show call.
     */
    private val builders = mapOf(
        Type.CookReady to Config(
            createBuilder("Cook Ready", Type.CookReady, Urgency.Urgent, Sound.Done),
            createBuilder("Cook Ready (Silent)", Type.CookReady, Urgency.Medium, null),
        ),
        Type.CookAlmostReady to Config(
            createBuilder("Cook Almost Ready", Type.CookAlmostReady, Urgency.High, null),
            createBuilder(
                "Cook Almost Ready (Silent)",
                Type.CookAlmostReady,
                Urgency.Medium,
                null
            ),
        ),
        Type.FoodSafe to Config(
            createBuilder("Food Safe", Type.FoodSafe, Urgency.High, null),
            createBuilder("Food Safe (Silent)", Type.FoodSafe, Urgency.Medium, null),
        ),
        Type.Overheating to Config(
            createBuilder("Overheating", Type.Overheating, Urgency.Urgent, Sound.Overheat),
            createBuilder("Overheating (Silent)", Type.Overheating, Urgency.Medium, null),
        ),
        Type.Disconnected to Config(
            createBuilder("Disconnected", Type.Disconnected, Urgency.High, null),
            createBuilder("Disconnected (Silent)", Type.Disconnected, Urgency.Medium, null),
        ),
        Type.LowBattery to Config(
            createBuilder("Low Battery", Type.LowBattery, Urgency.High, null),
            createBuilder("Low Battery (Silent)", Type.LowBattery, Urgency.Medium, null),
        )
    )

    fun show(
        id: String?,
        type: Type,
        title: String?,
        body: String,
        playSound: Boolean = true,
        showIfCurrentlyActive: Boolean = true
    ) {
        // With showIfCurrentlyActive false, an active notification with the same tag and numeric
        // id suppresses this one. For example, a pending CookReady for tag "A" also blocks a
        // CookAlmostReady for "A".
        if (!showIfCurrentlyActive) {
            val activeNotifications = NotificationManagerCompat.from(context).activeNotifications
            for (notification in activeNotifications) {
                if (notification.tag == id && notification.id == type.toNotificationId()) {
                    return
                }
            }
        }

        // config[playSound] goes through Config.get to pick the sounding or the silent builder.
        builders[type]?.let { config ->
            val notificationBuilder = config[playSound]
            title?.let { notificationBuilder.setContentTitle(it) }
            notificationBuilder.setContentText(body)

            Log.d(LOG_TAG, "Notification: $type ($playSound) ($title: $body)")
            val notificationManager = NotificationManagerCompat.from(context)
            // Without permission, the text is still set and the call is logged, but nothing is
            // posted.
            if (hasNotificationPermission) {
                notificationManager.notify(id, type.toNotificationId(), notificationBuilder.build())
            }
        }
    }

    fun dismiss(id: String?, type: Type) {
        Log.d(LOG_TAG, "Dismiss: $type")
        val notificationManager = NotificationManagerCompat.from(context)
        // Cancels by the same tag and numeric id that show used, so dismissing CookAlmostReady
        // also removes a CookReady with the same tag.
        notificationManager.cancel(id, type.toNotificationId())
    }

    fun dismissAll() {
        Log.d(LOG_TAG, "Dismiss All")
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancelAll()
    }

    // ==============================================================================================
    // Implementation
    // ==============================================================================================
    private data class Config(
        val builderWithSound: NotificationCompat.Builder,
        val builderWithoutSound: NotificationCompat.Builder
    ) {
        /**
         * Backs the config[playSound] index syntax used in show.
         */
        operator fun get(soundIsEnabled: Boolean) =
            if (soundIsEnabled) builderWithSound else builderWithoutSound
    }

    enum class Type {
        CookReady,
        CookAlmostReady,
        FoodSafe,
        Overheating,
        Disconnected,
        LowBattery
    }

    private enum class Sound(val resource: Int) {
        Overheat(R.raw.overheat_fast_3x),
        Done(R.raw.default_alert_3x);

        /**
         * Builds an android.resource URI from the package name and the raw resource id, a form
         * that both a channel and a pre-O builder accept as a sound.
         */
        fun getUri(context: Context): Uri =
            Uri.parse("android.resource://${context.packageName}/$resource")
    }

    private enum class Urgency {
        Urgent,
        High,
        Medium
    }

    /**
     * Read from the repository on every access, so a permission granted after construction takes
     * effect on the next show.
     */
    private val hasNotificationPermission: Boolean
        get() = permissions.hasNotificationPermission()

    private fun createBuilder(
        channelName: String,
        type: Type,
        urgency: Urgency,
        sound: Sound?
    ): NotificationCompat.Builder {
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        // Every builder uses request code 0 and an equal intent, so FLAG_UPDATE_CURRENT resolves
        // them to one shared PendingIntent. Android 12 and later require a mutability flag such as
        // FLAG_IMMUTABLE.
        val resultPendingIntent = PendingIntent.getActivity(
            context,
            0,
            resultIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val channelId = createNotificationChannel(channelName, type, urgency, sound)
        // The priority and sound set on the builder apply before Android O; from O on, the
        // channel's importance and sound decide instead.
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.combustion_fill)
            .setColor(combustionRed.toArgb())
            .setContentIntent(resultPendingIntent)
            .setAutoCancel(true)
            .setPriority(urgency.toPriorityConstant())
            .apply {
                sound?.let {
                    setSound(it.getUri(context))
                }
            }
    }

    private fun createNotificationChannel(
        channelName: String,
        type: Type,
        urgency: Urgency,
        sound: Sound?
    ): String {
        // Type, urgency and sound all go into the id, so each builder gets its own channel. For
        // example, the id ends in CookReady.Urgent.Done for the sounding builder and in
        // CookReady.Medium.null for the silent one, because a null sound interpolates as "null".
        val channelId = "Combustion.Prod.Notification.$type.$urgency.$sound"
        // Channels exist only from API 26. Below that, the id is still returned and the builder
        // ignores it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val importance = urgency.toImportanceConstant()
            val channel = NotificationChannel(channelId, channelName, importance)
            channel.lightColor = Color.Red.hashCode()
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            sound?.let {
                val audioAttributes = AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build()
                Log.d(LOG_TAG, "Create Notification: ${sound.getUri(context)}")
                channel.setSound(sound.getUri(context), audioAttributes)
            }

            // For an existing id, this call keeps the importance and sound that the channel was
            // first created with.
            notificationManager.createNotificationChannel(channel)
        }

        return channelId
    }

    /**
     * Urgent maps to IMPORTANCE_HIGH, the level that allows heads-up display. Medium maps to
     * IMPORTANCE_LOW, which shows the notification without sound.
     */
    private fun Urgency.toImportanceConstant() =
        when (this) {
            Urgency.Urgent -> NotificationManager.IMPORTANCE_HIGH
            Urgency.High -> NotificationManager.IMPORTANCE_DEFAULT
            Urgency.Medium -> NotificationManager.IMPORTANCE_LOW
        }

    /**
     * Matches toImportanceConstant level for level, for the pre-O priority field.
     */
    private fun Urgency.toPriorityConstant() =
        when (this) {
            Urgency.Urgent -> NotificationCompat.PRIORITY_HIGH
            Urgency.High -> NotificationCompat.PRIORITY_DEFAULT
            Urgency.Medium -> NotificationCompat.PRIORITY_LOW
        }

    /**
     * This number is paired with the tag in notify and cancel. CookReady and CookAlmostReady share
     * 1, so posting one replaces the other for the same tag.
     */
    private fun Type.toNotificationId() =
        when (this) {
            Type.CookReady, Type.CookAlmostReady -> 1
            Type.Overheating -> 2
            Type.Disconnected -> 3
            Type.LowBattery -> 4
            Type.FoodSafe -> 5
        }
}
