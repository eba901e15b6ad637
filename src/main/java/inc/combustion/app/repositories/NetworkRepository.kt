package inc.combustion.app.repositories

import android.app.Notification
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.main.IntentForResultAdapter
import inc.combustion.app.main.MainActivity
import inc.combustion.app.main.ServiceNotificationBuilder
import inc.combustion.app.managers.UserSyncManager
import inc.combustion.app.data.meatnet.NodeMessageType
import inc.combustion.framework.service.DeviceManager
import inc.combustion.framework.service.NetworkState
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject

/**
 * A repository that wraps the DeviceManager singleton, which it uses
 * to manage the CombustionService instance.
 */
class NetworkRepository @Inject constructor(
    private val application: CombustionApp,
    userSyncManager: UserSyncManager
) {
    /**
     * Notification intended to be associated with the Service
     */
    var serviceNotification: Notification? = null

    /**
     * Returns a StateFlow that emits the NetworkState once available.
     */
    val state: StateFlow<NetworkState> get() = DeviceManager.instance.networkFlow

    /**
     * A flag that indicates whether the service has been started but not stopped.
     */
    private var isStarted = false

    /**
     * An intent adapter monitoring the requests to get the user to turn Bluetooth on.
     */
    val bluetoothOnIntent = IntentForResultAdapter()

    /**
     * The id of the notification associated with the Service notification.
     */
    private var notificationId: Int? = null

    /**
     * Register the global instance of the DeviceManager
     */
    init {
        // Runs each time this repository is constructed. A null result from linkedProbes() passes
        // null serial numbers. Raw message type bytes are mapped to NodeMessageType values.
        DeviceManager.initialize(
            application,
            DeviceManager.Settings(
                allowDfu = true,
                allowProbeLogDownloads = true,
                wirelessProbeSerialNumbers = userSyncManager.linkedProbes()?.toSet(),
                messageTypeCallback = {
                    NodeMessageType.fromUByte(it)
                }
            )
        )
    }

    /**
     * Starts scanning for devices and connecting to them, if not already doing so
     */
    fun start() {
        // The isStarted guard makes repeated start calls no-ops, so the service is started and
        // bound once until destroy.
        if (!isStarted) {
            // serviceNotification is read only here, so it must be set before start; later changes
            // do not reach a running service.
            notificationId = DeviceManager.startCombustionService(serviceNotification, MainActivity::class.java)
            DeviceManager.bindCombustionService()
            isStarted = true
        }
    }

    /**
     * Stops scanning for devices and connecting to them, if not already doing so
     */
    fun destroy() {
        // Calling destroy before start, or twice, does nothing.
        if (isStarted) {
            // notificationId is kept after stopping; the next start overwrites it.
            notificationId?.let {
                ServiceNotificationBuilder.cancelNotification(application, it)
            }
            DeviceManager.stopCombustionService()
            isStarted = false
        }
    }


    /**
     * Launches a system dialog requesting the user to turn on Bluetooth.
     * When the user complete or exits the dialog, [result] is called.
     *
     * @param result The callback that will be invoked when the request is complete.
     */
    fun launchTurnOnBluetooth(result: (() -> Unit)? = null) {
        // A null result keeps the previously assigned callback rather than clearing it, so an
        // earlier caller's callback may fire.
        result?.let {
            bluetoothOnIntent.result = it
        }
        bluetoothOnIntent.launch()
    }

    /**
     * Registers a callback with the DeviceManager that is invoked when the
     * bound service has initialized its NetworkState.
     *
     * @param callback The callback to invoke when the network becomes available
     */
    fun registerOnBoundInitializationCallback(callback: () -> Unit) {
        DeviceManager.instance.registerOnBoundInitialization(callback)
    }

    /**
     * Enables DFU mode
     */
    fun startDfuMode() {
        DeviceManager.instance.startDfuMode()
    }

    /**
     * Disables DFU mode
     */
    fun stopDfuMode() {
        DeviceManager.instance.stopDfuMode()
    }
}
