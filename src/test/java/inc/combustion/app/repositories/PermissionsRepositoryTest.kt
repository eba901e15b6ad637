/*
 * Checks PermissionsRepository's bluetooth request flow under Robolectric, with the test playing
 * the activity's part. The repository's adapters get has and request lambdas that read and grant
 * real shadow permissions. requestBluetoothPermission then reports (granted, denied) through its
 * callback. hasAllPermissions turns true only once notifications are granted as well.
 */
package inc.combustion.app.repositories

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionsRepositoryTest {
    /**
     * One application context serves both the repository and granted(), so grants made through its
     * shadow are exactly what the has lambdas see.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun permissionRequestReportsItsResultAndGrantsAll() {
        val repository = PermissionsRepository(app)
        // Nothing is granted yet under Robolectric, so the repository starts out reporting missing
        // permissions.
        assertFalse(repository.hasAllPermissions())

        // The activity wires each adapter to the system permission state and request.
        repository.bluetooth.has = { granted(Manifest.permission.BLUETOOTH_CONNECT) }
        repository.notifications.has = { granted(Manifest.permission.POST_NOTIFICATIONS) }
        // The request grants the permission before reporting the result, so hasBluetoothPermission
        // already sees it when the callback returns.
        repository.bluetooth.request = {
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
            repository.bluetooth.onPermissionsResult(true, false)
        }
        val results = mutableListOf<Pair<Boolean, Boolean>>()
        repository.requestBluetoothPermission { granted, denied -> results += granted to denied }

        // Exactly one callback, with granted true and denied false; a second entry would mean the
        // result was delivered twice.
        assertEquals(listOf(true to false), results)
        assertTrue(repository.hasBluetoothPermission())
        // Bluetooth alone is not enough while the notifications adapter still reads as ungranted.
        assertFalse(repository.hasAllPermissions())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(repository.hasAllPermissions())
    }

    /**
     * Turns checkSelfPermission's integer answer into the Boolean the has lambdas return.
     */
    private fun granted(permission: String) =
        ContextCompat.checkSelfPermission(app, permission) == PackageManager.PERMISSION_GRANTED
}
