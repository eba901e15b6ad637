package inc.combustion.app

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.cloud.CloudAuthManager
import inc.combustion.app.cloud.logdata.CloudApiModule
import inc.combustion.app.cloud.logdata.CloudLogDataManager
import inc.combustion.app.data.meatnet.NodeMessageType
import inc.combustion.app.managers.AnalyticsManager
import inc.combustion.app.managers.AuthManager
import inc.combustion.app.managers.CredentialManager
import inc.combustion.app.managers.LogDataSyncManager
import inc.combustion.app.managers.ProbeSyncManager
import inc.combustion.app.managers.SoundManager
import inc.combustion.app.managers.UserSyncManager
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.repositories.PermissionsRepository
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.repositories.SettingsRepository
import inc.combustion.app.utils.CoroutinesDispatchersModule
import inc.combustion.app.utils.CoroutinesScopesModule
import inc.combustion.framework.service.DeviceManager
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The app's singletons built with their constructors, joined as the Dagger component joins them. */
class AppGraph(val context: Context = ApplicationProvider.getApplicationContext()) {
    val ioScope = CoroutinesScopesModule.providesIoScope(CoroutinesDispatchersModule.providesIoDispatcher())
    val preferences = PreferencesRepository(context)
    val authManager = AuthManager(CredentialManager(), CloudAuthManager(ioScope))
    val permissions = PermissionsRepository(context)
    val settings = SettingsRepository(preferences)
    val soundManager = SoundManager(context, settings)
    val userSyncManager = UserSyncManager(preferences, authManager)
    val cloudLogDataManager = CloudLogDataManager(
        CloudApiModule.provideCloudSessionApiService(CloudApiModule.provideHttpClient(authManager)), authManager
    )
    val probeSyncManager by lazy {
        ProbeSyncManager(preferences, userSyncManager, authManager, AnalyticsManager(context), cloudLogDataManager, ioScope)
    }
    val logDataSyncManager by lazy { LogDataSyncManager(probeSyncManager, cloudLogDataManager, ioScope) }
    val devicesRepository by lazy {
        DevicesRepository(context, preferences, permissions, settings, soundManager,
            userSyncManager, probeSyncManager, logDataSyncManager, CoroutinesDispatchersModule.providesIoDispatcher())
    }
}

/** Runs the main looper until [condition] holds. */
fun waitUntil(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    assertTrue("timed out waiting for $what", condition())
}

/** Starts the framework stand-in with the devices of [json] (README "Simulated devices"), set as NetworkRepository sets it. */
fun startSimulatedDevices(context: Context, json: String) {
    val devices = java.io.File.createTempFile("devices", ".json").apply { deleteOnExit() }
    devices.writeText(json)
    System.setProperty("combustion.simulatedDevices", devices.path)
    DeviceManager.initialize(context as android.app.Application, DeviceManager.Settings(
        allowDfu = true, allowProbeLogDownloads = true, messageTypeCallback = { NodeMessageType.fromUByte(it) }
    ))
    DeviceManager.startCombustionService(null, android.app.Application::class.java)
}

/** One probe reporting [rows] (T1..T8) every 100 ms. */
fun probeJson(serial: String, rows: List<String>) =
    """{"periodMs": 100, "probes": [{"serial": "$serial", "temperatures": [${rows.joinToString()}]}]}"""
