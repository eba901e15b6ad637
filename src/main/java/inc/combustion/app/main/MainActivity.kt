/*
 * Hosts the app's Compose UI and links the Android platform to the injected repositories and
 * managers. In onCreate it fills function slots on the permission, network and settings
 * repositories with this activity's own methods. Those repositories can then request permissions,
 * launch system screens and change window flags through it. Results return through
 * onRequestPermissionsResult and the two result launchers to the repositories' callbacks. A
 * notification stop action reaches the activity through StopIntentReceiver and the static
 * stopActionCallback, which finishes it. Devices and network are started in onCreate and on each
 * onResume, but only while Bluetooth permission is held.
 */
package inc.combustion.app.main

import android.Manifest
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.google.android.play.core.review.ReviewManagerFactory
import dagger.hilt.android.AndroidEntryPoint
import inc.combustion.app.LOG_TAG
import inc.combustion.app.managers.AuthManager
import inc.combustion.app.managers.CredentialManager
import inc.combustion.app.managers.SoundManager
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.repositories.NetworkRepository
import inc.combustion.app.repositories.PermissionsRepository
import inc.combustion.app.repositories.PhotoManager
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.repositories.SettingsRepository
import inc.combustion.app.screens.account.AccountViewModel
import inc.combustion.app.screens.devices.DeviceCardViewModel
import inc.combustion.app.screens.dfu.DfuCardViewModel
import inc.combustion.app.screens.foodsafe.FoodSafeViewModel
import inc.combustion.app.screens.linking.LinkingViewModel
import inc.combustion.app.screens.plot.TemperaturePlotViewModel
import inc.combustion.app.screens.prediction.SetPredictionViewModel
import inc.combustion.app.ui.components.GlobalDialogHost
import inc.combustion.app.ui.components.combustionsnackbar.ProvideSnackbarController
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {

        /**
         * Request codes let onRequestPermissionsResult route a result to the Bluetooth or
         * notification permission object; they must stay distinct.
         */
        const val PERMISSION_BLUETOOTH_REQUEST_CODE = 1
        const val PERMISSION_NOTIFICATION_REQUEST_CODE = 2

        const val STOP_ACTION_REQUEST_CODE = 3
        const val STOP_INTENT_ACTION = "STOP_ACTION"

        /**
         * Static slot, because a BroadcastReceiver instance holds no reference to the activity;
         * onCreate stores this instance's stopAction here and onDestroy clears it.
         */
        var stopActionCallback: (() -> Unit)? = null

        /**
         * Chosen once per process from the running SDK: Android 12 and later use the scan and
         * connect permissions, and older versions use fine location for Bluetooth scanning.
         */
        val BLUETOOTH_PERMISSIONS = when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S -> {
                arrayOf(
                        Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT
                )
            }
            else -> {
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        /**
         * Below Android 13 this is empty, so the all() checks over it return true: notification
         * permission counts as held there.
         */
        val NOTIFICATION_PERMISSIONS = when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU -> {
                arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            }
            else -> {
                arrayOf<String>()
            }
        }
    }


    /**
     * Injected repositories and managers must be set before onCreate's body uses them; onCreate
     * hands several of them method references bound to this activity.
     */
    @Inject
    lateinit var network: NetworkRepository

    @Inject
    lateinit var devices: DevicesRepository

    @Inject
    lateinit var navigation: NavigationController

    @Inject
    lateinit var permissions: PermissionsRepository

    @Inject
    lateinit var settings: SettingsRepository

    /**
     * Not injected; it is built in onCreate from this activity's result registry.
     */
    lateinit var photoManager: PhotoManager

    @Inject
    lateinit var soundManager: SoundManager

    @Inject
    lateinit var notification: ServiceNotificationBuilder

    @Inject
    lateinit var preferences: PreferencesRepository

    @Inject
    lateinit var authManager: AuthManager

    @Inject
    lateinit var credentialManager: CredentialManager

    /**
     * Groups getters for the seven view-model factories, each returning that view model's nested
     * Factory type.
     */
    interface ViewModelFactoryProvider {
        fun setPredictionViewModelFactory(): SetPredictionViewModel.Factory
        fun temperaturePlotViewModelFactory(): TemperaturePlotViewModel.Factory
        fun linkingViewModelFactory(): LinkingViewModel.Factory
        fun deviceCardViewModelFactory(): DeviceCardViewModel.Factory
        fun accountViewModelFactory(): AccountViewModel.Factory
        fun dfuCardViewModelFactory(): DfuCardViewModel.Factory
        fun foodSafeViewModelFactory(): FoodSafeViewModel.Factory
    }

    /**
     * Registered as field initializers, so the launchers exist before the activity starts, as the
     * result API requires. The ActivityResult itself is ignored; only the repository's result
     * callback is run.
     */
    private val startAppDetailsForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            permissions.appSettingsIntent.result()
        }

    /**
     * Same pattern for the Bluetooth enable request: whatever the user chose,
     * network.bluetoothOnIntent.result() is called.
     */
    private val startBluetoothOnForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            network.bluetoothOnIntent.result()
        }

    /**
     * Only STOP_INTENT_ACTION is acted on; any other action is ignored, as is a null
     * stopActionCallback.
     */
    class StopIntentReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            when (intent.action) {
                STOP_INTENT_ACTION -> {
                    stopActionCallback?.invoke()
                }

            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private var stopIntentReceiver = StopIntentReceiver()

    /**
     * A distinct lambda per activity instance, so onDestroy can tell by identity whether the
     * static callback still belongs to this instance.
     */
    private val stopAction: () -> Unit = { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.i(LOG_TAG, "App Version: 924 v2.3.2 (release)")
        Log.i(LOG_TAG, "Framework Version: v3.0.10 (release)")

        // Turns off kotlinx.coroutines debug mode, which would otherwise add coroutine names to
        // thread names and extra stack trace details.
        System.setProperty("kotlinx.coroutines.debug", "off")

        // Must be set before the notification's stop action can fire, or the receiver would have
        // nothing to invoke.
        stopActionCallback = stopAction

        // Broadcast intent for the notification's stop action, wrapped in an immutable
        // PendingIntent under request code 3.
        val stopIntent = Intent(this, StopIntentReceiver::class.java)
        stopIntent.action = STOP_INTENT_ACTION

        var stopActionPendingIntent = PendingIntent.getBroadcast(
            this,
            STOP_ACTION_REQUEST_CODE,
            stopIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // Registered as not exported, so the receiver only gets the stop action from broadcasts
        // sent within the app.
        registerReceivers();

        // Gives the credential manager this activity as its context.
        credentialManager.setActivityContext(this)

        // These bound references let the repositories check and request permissions or launch
        // system screens without doing Android calls themselves; they keep this instance until
        // onCreate runs again.
        permissions.bluetooth.request = this::requestBluetoothPermission
        permissions.bluetooth.has = this::hasBluetoothPermissions

        permissions.notifications.request = this::requestNotificationPermission
        permissions.notifications.has = this::hasNotificationPermission

        permissions.appSettingsIntent.launch = this::startSettingsAppDetailsForResult

        network.bluetoothOnIntent.launch = this::startBluetoothOnForResult

        // The foreground service notification carries the stop PendingIntent, so its action
        // broadcasts STOP_INTENT_ACTION.
        network.serviceNotification = notification.buildServiceNotification(stopActionPendingIntent)


        settings.setKeepScreenOnWindowFlags = this::setKeepScreenOn

        settings.sendEmailFromActivity = this::sendEmail
        settings.viewLinkFromActivity = this::viewLink

        settings.openAppSettingsFromActivity = this::openAppSettings

        // Added as a lifecycle observer so the photo manager receives this activity's lifecycle
        // events.
        photoManager = PhotoManager(applicationContext, this.activityResultRegistry)
        lifecycle.addObserver(photoManager)

        // Runs again in onResume, so granting permission later, for example in the settings
        // screen, starts devices and network on return.
        startFramework()

        // The Play in-app review flow is only requested when preferences allow it. A failed
        // request or any flow outcome is only logged, and the app carries on.
        if (preferences.shouldShowReviewDialog()) {
            Log.d(LOG_TAG, "Showing review dialog")

            val manager = ReviewManagerFactory.create(this)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo = task.result
                    Log.d(LOG_TAG, "Received review info: $reviewInfo")

                    val flow = manager.launchReviewFlow(this, reviewInfo)
                    flow.addOnCompleteListener { result ->
                        // The flow has finished; no matter the result, the app flow continues.
                        Log.d(LOG_TAG, "Review flow completed: $result")
                    }
                } else {
                    // There was some problem, continue regardless of the result.
                    Log.d(LOG_TAG, "Failed to get review info: ${task.exception}")
                }
            }
        } else {
            Log.d(LOG_TAG, "Not showing review dialog")
        }

        // Applies the stored preference at startup; later changes arrive through
        // settings.setKeepScreenOnWindowFlags.
        setKeepScreenOn(preferences.shouldKeepScreenOn())

        setContent {
            // The theme is always light here, whatever the system setting.
            CombustionIncTheme(darkTheme = false) {
                onCreateContent(this)
            }
        }
    }

    /**
     * Snackbar drawn with the primary text colour as its background, holding the message and a
     * dismiss button.
     */
    @Composable
    private fun LocalSnackbar(
        message: String,
        onDismiss: () -> Unit
    ) {
        Snackbar(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
            containerColor = MaterialTheme.combustionColors.textPrimary // "snackbar" type backgrounds
        ) {
            localSnackbarContent(message, onDismiss = onDismiss)
        }
    }

    /**
     * The activity's content: the navigation host inside a scaffold whose snackbar host shows
     * [LocalSnackbar], with the snackbar controller provided to the screens and the global dialogs.
     */
    @Composable
    private fun onCreateContent(activity: MainActivity) {
        // remember keeps one SnackbarHostState across recompositions; the controller provided
        // below posts through it on the remembered coroutine scope.
        val snackbarHostState = remember { SnackbarHostState() }
        ProvideSnackbarController(snackbarHostState, rememberCoroutineScope()) {
            Scaffold(
                snackbarHost = {
                    SnackbarHost(snackbarHostState) { data ->
                        LocalSnackbar(message = data.visuals.message, onDismiss = { data.dismiss() })
                    }
                }
            ) { padding ->
                activity.navigation.NavigationHost(Modifier.padding(padding))
                // Drawn after the navigation host inside the same scaffold content, so global
                // dialogs can show over any screen.
                GlobalDialogHost()
            }
        }
    }

    /**
     * The snackbar's message with a dismiss action.
     */
    @Composable
    private fun localSnackbarContent(message: String, onDismiss: () -> Unit) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = message,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.combustionColors.textReverse
            )
            // Tapping the button calls onDismiss, which dismisses the current snackbar data.
            IconButton(onClick = onDismiss, content = `ComposableSingletons$MainActivityKt`.lambda_1)
        }
    }

    /**
     * Design-time preview only; it renders LocalSnackbar with a sample message.
     */
    @Preview(showBackground = true)
    @Composable
    private fun SnackbarPreview() {
        CombustionIncTheme(darkTheme = false) {

            LocalSnackbar(message = "SNACKS!", onDismiss = {})
        }
    }

    /**
     * Window flag, so the screen stays on only while this activity's window is visible.
     */
    private fun setKeepScreenOn(keepScreenOn: Boolean) {
        Log.i(LOG_TAG, "Setting keepScreenOn to $keepScreenOn")

        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI targets email apps; the recipient goes in EXTRA_EMAIL.
     * If no app handles it, the exception is caught and logged, and nothing else happens.
     */
    private fun sendEmail(emailAddress: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))

        try {
            startActivity(intent)
        }
        catch (e: ActivityNotFoundException) {
            Log.e(LOG_TAG, "Unable to open an application that'll handle email")
        }
    }

    /**
     * Opens the address in whatever app handles ACTION_VIEW for that URI; with no such app, the
     * failure is logged.
     */
    private fun viewLink(address: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(address))

        try {
            startActivity(intent)
        }
        catch (e: ActivityNotFoundException) {
            Log.e(LOG_TAG, "Unable to open an application that'll handle email")
        }
    }

    /**
     * Opens the system settings root, not this app's details page, which
     * startSettingsAppDetailsForResult opens instead.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_SETTINGS)
        startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()

        unregisterReceivers()

        // Identity check: if a newer instance has already stored its own callback, leaving it in
        // place keeps the stop action working for that instance.
        if (stopActionCallback === stopAction) {
            stopActionCallback = null
        }
    }

    override fun onResume() {
        super.onResume()

        startFramework()

        soundManager.resume()
    }

    /**
     * Sound playback follows the foreground state: paused here and resumed in onResume.
     */
    override fun onPause() {
        super.onPause()

        soundManager.pause()
    }

    private fun startFramework() {
        // Without Bluetooth permission, neither repository is started.
        if(permissions.hasBluetoothPermission()) {
            devices.start()
            network.start()
        }
    }

    private fun registerReceivers() {
        ContextCompat.registerReceiver(this, stopIntentReceiver,
            IntentFilter(STOP_INTENT_ACTION), ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * unregisterReceiver throws if the receiver is not registered, so the failure is caught and
     * logged.
     */
    private fun unregisterReceivers() {
        try {
            unregisterReceiver(stopIntentReceiver)
        }
        catch(e: Exception) {
            Log.e(LOG_TAG, "Unable to unregister receiver")
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        requestedPermissions: Array<String>,
        grantResults: IntArray
    ) {
        Log.d(LOG_TAG, "Permissions Request Result $requestCode ${requestedPermissions.joinToString(" ")} ${grantResults.joinToString(" ")}")

        super.onRequestPermissionsResult(requestCode, requestedPermissions, grantResults)

        // Only the first entry decides. For Bluetooth on Android 12 and later, [GRANTED, DENIED]
        // gives true. An empty array, as for a cancelled request, gives false.
        val granted: Boolean = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

        // Request codes other than the two defined here are ignored.
        when(requestCode) {
            PERMISSION_BLUETOOTH_REQUEST_CODE -> {
                this.permissions.bluetooth.onPermissionsResult(granted, hasPermanentlyDeniedBluetoothPermissions())
            }
            PERMISSION_NOTIFICATION_REQUEST_CODE -> {
                this.permissions.notifications.onPermissionsResult(granted, hasPermanentlyDeniedNotificationPermissions())
            }
        }
    }

    private fun hasBluetoothPermissions(): Boolean {
        return BLUETOOTH_PERMISSIONS.all {
            (ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED)
        }
    }

    /**
     * True only if every permission is denied and no rationale would be shown, meaning the system
     * dialog will not appear again. With one permission denied and one granted, the result is
     * false.
     */
    private fun hasPermanentlyDeniedBluetoothPermissions(): Boolean {
        val result = BLUETOOTH_PERMISSIONS.all {
            (
                ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_DENIED
                && !shouldShowRequestPermissionRationale(it)
            )
        }

        Log.d(LOG_TAG, "Permanently Denied Bluetooth Perms ${BLUETOOTH_PERMISSIONS.joinToString(" ")} is $result")

        return result
    }

    private fun hasNotificationPermission(): Boolean {
        val result = NOTIFICATION_PERMISSIONS.all {
            (ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED)
        }

        Log.d(LOG_TAG, "Has Notification Perms ${NOTIFICATION_PERMISSIONS.joinToString(" ")} is $result")

        return result
    }

    private fun hasPermanentlyDeniedNotificationPermissions(): Boolean {
        // On Android 12 and below the array is empty, so all() returns true, and this reports
        // permanently denied just as hasNotificationPermission reports held.
        val result = NOTIFICATION_PERMISSIONS.all {
            (ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_DENIED
             && !shouldShowRequestPermissionRationale(it)
            )
        }

        Log.d(LOG_TAG, "Permanently Denied Notification Perms ${NOTIFICATION_PERMISSIONS.joinToString(" ")} is $result")

        return result
    }

    /**
     * The outcome arrives in onRequestPermissionsResult under PERMISSION_BLUETOOTH_REQUEST_CODE.
     */
    private fun requestBluetoothPermission() {
        Log.d(LOG_TAG, "Requesting bluetooth permissions ${BLUETOOTH_PERMISSIONS.joinToString(" ")}")

        requestPermissions(BLUETOOTH_PERMISSIONS, PERMISSION_BLUETOOTH_REQUEST_CODE)
    }

    /**
     * Below Android 13 this passes an empty array.
     */
    private fun requestNotificationPermission() {
        Log.d(LOG_TAG, "Requesting notification permissions ${NOTIFICATION_PERMISSIONS.joinToString(" ")}")

        requestPermissions(NOTIFICATION_PERMISSIONS, PERMISSION_NOTIFICATION_REQUEST_CODE)
    }

    private fun startSettingsAppDetailsForResult() {
        Log.d(LOG_TAG, "Starting settings app details")

        // Uses a package URI so the page shown is this app's details. The flags keep that screen
        // out of the back stack and recents. Its result goes to
        // permissions.appSettingsIntent.result().
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startAppDetailsForResult.launch(intent)
    }

    private fun startBluetoothOnForResult() {
        Log.d(LOG_TAG, "Starting bluetooth on request")

        // Asks the system to show its enable-Bluetooth prompt; the result callback runs whether or
        // not the user agreed.
        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startBluetoothOnForResult.launch(intent)
    }
}
