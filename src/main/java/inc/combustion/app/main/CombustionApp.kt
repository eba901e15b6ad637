/*
 * Hilt application entry point that, on creation, registers a runtime license key with the
 * charting surface and then initializes the temperature plot style.
 */
package inc.combustion.app.main

import android.util.Log
import com.ixvevio.charting.visuals.IxveVioSurface
import dagger.hilt.android.HiltAndroidApp
import inc.combustion.app.ui.theme.TemperaturePlotStyle
import javax.inject.Inject

@HiltAndroidApp
class CombustionApp @Inject constructor() : Hilt_CombustionApp() {
    override fun onCreate() {
        super.onCreate()
        // A failure to set the license is logged and does not stop startup.
        try {
            IxveVioSurface.setRuntimeLicenseKey("YOUR_IXVEVIO_LICENSE_KEY")
        } catch (e: Exception) {
            Log.e("IxveVio", "Error when setting the license", e)
        }

        TemperaturePlotStyle.initialize(this)
    }
}
