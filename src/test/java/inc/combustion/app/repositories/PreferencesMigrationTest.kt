/*
 * Seeds the repository's shared preferences file with a legacy string set of Celsius serials, then
 * builds PreferencesRepository. The checks show that construction alone converts the set. Listed
 * serials read back as CELSIUS, and an unlisted one falls back to FAHRENHEIT. The legacy key is
 * gone afterwards.
 */
package inc.combustion.app.repositories

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.data.TemperatureUnits
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Job 36: the legacy Celsius set becomes per-probe units when the preferences start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesMigrationTest {
    @Test
    fun legacyCelsiusSetBecomesPerProbeUnits() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val stored = context.getSharedPreferences("PreferencesRepository", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the set is stored before the repository is constructed
        // and reads it.
        stored.edit().putStringSet("celsiusThermometers", setOf("10000001", "10000002")).commit()

        val preferences = PreferencesRepository(context)

        assertEquals(TemperatureUnits.CELSIUS, preferences.getTemperatureUnitsFor("10000001"))
        assertEquals(TemperatureUnits.CELSIUS, preferences.getTemperatureUnitsFor("10000002"))
        assertEquals(TemperatureUnits.FAHRENHEIT, preferences.getTemperatureUnitsFor("10000003"))
        assertFalse(stored.contains("celsiusThermometers"))
    }
}
