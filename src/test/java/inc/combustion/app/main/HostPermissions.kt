package inc.combustion.app.main

import android.content.pm.PackageManager
import org.robolectric.Shadows.shadowOf

/**
 * The host's answer to the app's last permission request: the user allows it, as the system
 * dialog would report it back to the activity.
 */
fun MainActivity.grantRequestedPermissions() {
    val request = shadowOf(this).lastRequestedPermission ?: return
    shadowOf(application).grantPermissions(*request.requestedPermissions)
    onRequestPermissionsResult(
        request.requestCode,
        request.requestedPermissions,
        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
    )
}
