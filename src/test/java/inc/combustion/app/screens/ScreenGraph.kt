package inc.combustion.app.screens

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.FileProvider
import inc.combustion.app.AppGraph
import inc.combustion.app.main.CombustionApp
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.WiFiDeviceManager
import inc.combustion.app.repositories.DfuRepository
import inc.combustion.app.repositories.NetworkRepository
import inc.combustion.app.repositories.PhotoManager
import inc.combustion.app.screens.devices.CookDelegate
import inc.combustion.app.screens.devices.DeviceCardViewModel
import inc.combustion.app.screens.devices.devicecard.TimeProvider
import inc.combustion.framework.service.DeviceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.io.File

/** [AppGraph] with what the screens add, as the Dagger component wires it (NetworkRepository starts the framework). */
class ScreenGraph {
    private val base = AppGraph()
    val app = base.context as CombustionApp
    val preferences = base.preferences
    val permissions = base.permissions
    val settings = base.settings
    val auth = base.authManager

    init {
        forgetFileProviderRoots()
        // The Firebase stand-ins live as long as the JVM; each test starts signed out.
        if (auth.isUserSignedIn()) runBlocking { auth.signOut() }
        waitUntil { !auth.isUserSignedIn() }
    }

    val userSync = base.userSyncManager
    val logDataSync = base.logDataSyncManager
    val navigation = NavigationController(preferences)
    val probeSync get() = base.probeSyncManager
    val network by lazy { NetworkRepository(app, userSync) }
    val devices by lazy { network; base.devicesRepository }
    val dfu by lazy { DfuRepository(network) }
    val wiFiDevices by lazy { WiFiDeviceManager(devices, DeviceManager.instance, base.cloudLogDataManager, Dispatchers.IO) }
    private val cookDelegates = object : CookDelegate.CookDelegateFactory {
        override fun create(serialNumber: String, timeProvider: TimeProvider, coroutineScope: CoroutineScope) =
            CookDelegate(serialNumber, timeProvider, coroutineScope, devices, navigation, preferences, userSync)
    }

    fun deviceCard(serialNumber: String, photos: PhotoManager = PhotoManager(app, NoResults)) = DeviceCardViewModel(
        serialNumber, devices, navigation, preferences, TimeProvider(true), photos, cookDelegates
    )
}

/** The devices the framework stand-in sees once NetworkRepository starts it (README "Simulated devices"). */
fun simulateDevices(json: String) {
    val file = File.createTempFile("devices", ".json").apply { deleteOnExit(); writeText(json) }
    System.setProperty("combustion.simulatedDevices", file.path)
}

/** Probes at room temperature with the given serial numbers. */
fun simulatedProbes(vararg serials: String) =
    """{"periodMs": 100, "probes": [${serials.joinToString { """{"serial": "$it", "temperatures": [[20, 20, 20, 20, 20, 20, 20, 20]]}""" }}]}"""

fun simulatedProbe(serial: String, vararg rows: List<Int>) =
    """{"periodMs": 100, "probes": [{"serial": "$serial", "temperatures": ${rows.map { it.toString() }}}]}"""

fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) =
    inc.combustion.app.waitUntil("the screen's state", timeoutMs, condition)

/** FileProvider keeps the roots of the first app it served for the whole JVM; each test has its own files dir. */
fun forgetFileProviderRoots() =
    (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()

private object NoResults : ActivityResultRegistry() {
    override fun <I, O> onLaunch(requestCode: Int, contract: ActivityResultContract<I, O>, input: I, options: ActivityOptionsCompat?) {}
}
