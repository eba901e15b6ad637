package inc.combustion.app

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import inc.combustion.app.screens.devices.DeviceCardComponentLambda1
import inc.combustion.app.ui.theme.scandiaFont
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResourcesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun builtTableKeepsTheCommittedIds() {
        var pinned = 0
        for (type in R::class.java.classes) {
            for (field in type.fields) {
                // Resource names with '.' (the theme, the Crashlytics string) become '_' in R.
                val name = field.name.replace("Theme_", "Theme.")
                    .replace("com_google_firebase_crashlytics_", "com.google.firebase.crashlytics.")
                val id = context.resources.getIdentifier(name, type.simpleName, context.packageName)
                if (id == 0) continue
                assertEquals("${type.simpleName}/$name", field.getInt(null), id)
                pinned++
            }
        }
        assertEquals(109, pinned)
    }

    @Test
    fun stringDrawableFontAndLayoutResolveByCommittedIds() {
        assertEquals("Combustion", context.getString(R.string.app_name))
        assertEquals("Join", context.getString(R.string.wifi_entry_join_button))

        // The device card's photo icon goes through painterResource.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { DeviceCardComponentLambda1() }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        val root = (content.getChildAt(0) as ViewGroup).getChildAt(0)
        val icon = (root as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.children.single()
        assertEquals(listOf("Add photo"), icon.config[SemanticsProperties.ContentDescription])

        val typeface = createFontFamilyResolver(context).resolve(scandiaFont, FontWeight.Normal).value
        assertTrue(typeface is Typeface)

        val parser = context.resources.getLayout(R.layout.temperature_plot_surface)
        while (parser.next() != XmlPullParser.START_TAG) Unit
        assertEquals("inc.combustion.app.screens.plot.TemperaturePlotSurface", parser.name)
        assertEquals(R.id.surface, parser.getAttributeResourceValue(ANDROID, "id", 0))
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, parser.getAttributeIntValue(ANDROID, "layout_height", 0))
    }

    @Test
    fun manifestNamesTheResources() {
        val info = context.applicationInfo
        assertEquals(R.style.Theme_CombustionInc, info.theme)
        assertEquals(R.mipmap.ic_launcher, info.icon)
        assertEquals(R.string.app_name, info.labelRes)
        // The FileProvider reads its paths from xml/provider_paths.
        val uri = FileProvider.getUriForFile(context, "inc.combustion.app.fileprovider", File(File(context.filesDir, "csv"), "log.csv"))
        assertEquals("content://inc.combustion.app.fileprovider/csv/log.csv", uri.toString())
        // Alert sounds are played from a file descriptor, so they must be stored uncompressed.
        assertTrue(context.resources.openRawResourceFd(R.raw.default_alert).length > 0)
    }

    private companion object {
        const val ANDROID = "http://schemas.android.com/apk/res/android"
    }
}
