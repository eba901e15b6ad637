package inc.combustion.app.main

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import org.robolectric.Robolectric

/**
 * The system's part when the app's process starts, which Robolectric leaves out: the content
 * providers the manifest declares are created before any activity (androidx.startup's
 * InitializationProvider among them). Robolectric runs every test in one JVM, so what a new
 * process would not hold yet (androidx.startup's initialised components, the process lifecycle's
 * activity counts, the sign-in service's listeners of earlier apps) is cleared first.
 */
fun startManifestProviders() {
    (FirebaseAuth::class.java.getDeclaredField("listeners").apply { isAccessible = true }
        .get(FirebaseAuth.getInstance()) as MutableList<*>).clear()
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    val process = ProcessLifecycleOwner.get()
    mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
        ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(process, value)
    }
    val app = ApplicationProvider.getApplicationContext<Application>()
    app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        .providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
}
