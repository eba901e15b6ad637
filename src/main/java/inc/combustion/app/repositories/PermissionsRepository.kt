package inc.combustion.app.repositories

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import inc.combustion.app.main.IntentForResultAdapter
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A repository of permission states.
 */
@Singleton
class PermissionsRepository @Inject constructor(
        @ApplicationContext
        private val context: Context) {
    /**
     * An adapter monitoring the Bluetooth permission request.
     */
    val bluetooth = PermissionAdapter()

    /**
     * An adapter monitoring the Notifications permission request.
     */
    val notifications = PermissionAdapter()

    /**
     * An adapter monitoring the settings intent used to get the user to
     * enable individual permissions.
     */
    val appSettingsIntent = IntentForResultAdapter()

    /**
     * @return Whether the app already has all the necessary permissions; false otherwise.
     */
    fun hasAllPermissions() = hasBluetoothPermission() && hasNotificationPermission()

    /**
     * @return Whether the app already has the required Bluetooth permission; false otherwise.
     */
    fun hasBluetoothPermission() = bluetooth.has()

    /**
     * @return Whether the app already has the required post-notification permission; false otherwise.
     */
    fun hasNotificationPermission() = notifications.has()

    /**
     * Launches a system dialog requesting a permission.
     * When the user complete or exits the dialog, [result] is called.
     *
     * @param result The callback that will be invoked when the request is complete.
     */
    fun requestBluetoothPermission(result: ((Boolean, Boolean) -> Unit)? = null) {
        // A null result keeps the callback from an earlier request instead of clearing it.
        result?.let {
            bluetooth.result = it
        }
        // request defaults to a no-op and has() defaults to false, so nothing launches and
        // hasAllPermissions stays false until both adapters are assigned.
        bluetooth.request()
    }

    /**
     * Same pattern as the Bluetooth request. The callback receives isGranted, then
     * isPermanentlyDenied.
     */
    fun requestNotificationPermission(result: ((Boolean, Boolean) -> Unit)? = null) {
        result?.let {
            notifications.result = it
        }
        notifications.request()
    }

    /**
     * Launches the AppDetails settings intent and waits until the user returns
     * back to the app.
     *
     * @param result The callback that will be invoked when the request is complete.
     */
    fun launchSettingsAppDetails(result: (() -> Unit)? = null) {
        // A null result keeps the previous callback, which then fires when the user returns from
        // settings.
        result?.let {
            appSettingsIntent.result = it
        }
        appSettingsIntent.launch()
    }

}
