/*
 * Builds the ongoing notification for the app's foreground service. Tapping it brings MainActivity
 * forward, and it carries a Stop action whose PendingIntent the caller supplies. On Android O and
 * newer, buildServiceNotification first registers a notification channel and uses its ID. The
 * companion lets code that holds only the application cancel a posted notification by its ID.
 */
package inc.combustion.app.main

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context.NOTIFICATION_SERVICE
import android.content.Intent
import android.os.Build
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import inc.combustion.app.R
import inc.combustion.app.ui.theme.combustionRed
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A single injected instance that holds only the application, which it uses for contexts, strings
 * and system services.
 */
@Singleton
class ServiceNotificationBuilder @Inject constructor(private val application: CombustionApp) {

    /**
     * Build the notification to accompany the foreground service. Tapping the
     * notification brings [MainActivity] to the front.
     *
     * @param stopPendingIntent: Pending intent which will trigger service stop
     *
     * @return the service [Notification]
     */
    fun buildServiceNotification(stopPendingIntent: PendingIntent): Notification {
        val intent = Intent(application.applicationContext, MainActivity::class.java).apply {
            // reuse an existing MainActivity instead of starting a new one
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }

        // Request code 0 with FLAG_UPDATE_CURRENT means repeated builds share one PendingIntent
        // and refresh its intent. FLAG_IMMUTABLE is required for PendingIntents on Android 12 and
        // newer.
        val pendingIntent = PendingIntent.getActivity(
            application.applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Notification channels exist only from API 26 (Android O); NotificationCompat ignores the
        // channel ID on older versions.
        val channelId =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            } else {
                // If earlier version channel ID is not used
                ""
            }

        // setAutoCancel(false) keeps the notification after it is tapped. The Stop action fires
        // the caller's PendingIntent, which this builder never inspects.
        return NotificationCompat.Builder(application.applicationContext, channelId)
            .setContentTitle(application.applicationContext.getString(R.string.app_name))
            .setContentText(application.applicationContext.getString(R.string.notification_description))
            .setContentIntent(pendingIntent)
            .setAutoCancel(false)
            .setSmallIcon(R.drawable.combustion_fill)
            .setColor(combustionRed.toArgb())
            .addAction(
                R.drawable.combustion_fill,
                "Stop",
                stopPendingIntent)
            .build()
    }

    // build a channel and returns its channel id
    private fun createNotificationChannel(
        channelId: String = "Combustion.Prod.Channel",
        channelName: String = application.applicationContext.getString(R.string.app_name)
    ): String {
        val notificationManager =
            application.applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // IMPORTANCE_NONE is the lowest importance level; at this level the system does not show
        // the channel's notifications in the shade.
        val channel = NotificationChannel(
            channelId, channelName,
            NotificationManager.IMPORTANCE_NONE
        )
        channel.lightColor = Color.Red.hashCode()
        // VISIBILITY_PRIVATE hides the notification's content on a secure lock screen.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        // Creating a channel whose ID already exists does not add a second channel, so this can
        // run on every build.
        notificationManager.createNotificationChannel(channel)
        return channelId
    }

    companion object {
        /**
         * The ID must match the one the notification was posted with. Cancelling an ID that has no
         * posted notification has no effect.
         */
        fun cancelNotification(application: CombustionApp, notificationId: Int) {
            val notificationManager =
                application.applicationContext.getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            notificationManager.cancel(notificationId)
        }
    }
}
