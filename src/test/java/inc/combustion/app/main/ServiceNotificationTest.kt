/*
 * Launches MainActivity with onboarding marked done and Bluetooth permissions granted, so the
 * device service starts and posts its notification. The notification's single Stop action is then
 * sent as the system would send it. The test waits for the activity to finish, closes the
 * scenario, and checks that the notification is gone and that Bluetooth is no longer reported on.
 */
package inc.combustion.app.main

import android.app.Application
import android.app.NotificationManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.waitUntil
import inc.combustion.framework.service.DeviceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 2: the started service shows its notification; its "Stop" action ends the activity and the service. */
@RunWith(RobolectricTestRunner::class)
class ServiceNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * One shadow of the app's NotificationManager, read both while the service runs and after it
     * stops.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    @After
    fun stop() = DeviceManager.stopCombustionService()

    @Test
    fun theStopActionFinishesTheActivityAndStopsTheService() {
        PreferencesRepository(app).apply {
            launchBluetoothPermissionsWasShown()
            launchNotificationPermissionsWasShown()
        }
        shadowOf(app).grantPermissions(*MainActivity.BLUETOOTH_PERMISSIONS)

        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // Captured so isFinishing can still be polled after the scenario no longer hands out the
        // activity.
        lateinit var activity: MainActivity
        scenario.onActivity { activity = it }
        // The network flow reporting Bluetooth on is taken as the sign that the service is
        // running.
        waitUntil("the service") { DeviceManager.instance.networkFlow.value.bluetoothOn }

        // single() fails when there are zero notifications or more than one.
        val notification = notifications.allNotifications.single()
        assertEquals("Combustion.Prod.Channel", notification.channelId)
        val stop = notification.actions.single()
        assertEquals("Stop", stop.title)

        // Sends the action's PendingIntent the same way a tap on the notification would.
        stop.actionIntent.send()
        waitUntil("the activity to finish") { activity.isFinishing }
        // Closed before the final checks, so they run with the activity gone.
        scenario.close()

        assertTrue(notifications.allNotifications.isEmpty())
        assertFalse(DeviceManager.instance.networkFlow.value.bluetoothOn)
    }
}
