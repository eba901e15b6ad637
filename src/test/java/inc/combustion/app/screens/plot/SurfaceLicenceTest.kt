/*
 * Checks that with a runtime key set, a new chart surface judges the licence invalid and shows
 * exactly one watermark carrying the invalid-licence message.
 */
package inc.combustion.app.screens.plot

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.test.core.app.ApplicationProvider
import com.ixvevio.charting.visuals.IxveVioSurface
import com.ixvevio.core.licensing.Credentials
import com.ixvevio.core.licensing.LicenseType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurfaceLicenceTest {
    /** The texts of the watermark drawables the licence validator put on the surface's overlay. */
    internal fun watermarkTexts(surface: IxveVioSurface): List<String> {
        val overlay = surface.overlay
        val group = overlay.javaClass.superclass.getDeclaredField("mOverlayViewGroup").apply { isAccessible = true }.get(overlay)
        val drawables = group.javaClass.getDeclaredField("mDrawables").apply { isAccessible = true }.get(group) as List<*>
        return drawables.filterIsInstance<Drawable>()
            .filter { it.javaClass.simpleName == "WatermarkDrawable" }
            .map { d -> d.javaClass.getDeclaredField("text").apply { isAccessible = true }.get(d) as String }
    }

    @Test
    fun aRuntimeKeyLeavesTheLicenceInvalidAndTheSurfaceShowsTheMessage() {
        // The key is set globally before the surface is created, so the new surface reads it.
        IxveVioSurface.setRuntimeLicenseKey("any-key")

        val surface = IxveVioSurface(ApplicationProvider.getApplicationContext())

        // Credentials answers from global state rather than from the surface.
        assertFalse(Credentials.isLicenseValid())
        assertEquals(LicenseType.LicenseTypeInvalidLicense, Credentials.getLicenseType())
        val texts = watermarkTexts(surface)
        assertEquals(1, texts.size)
        // Only the start of the message is compared.
        assertTrue(texts[0].startsWith("Sorry! Your license token appears to be invalid."))
    }
}
