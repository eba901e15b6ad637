/*
 * Checks that CombustionIncTheme maps its combustion color sets onto Material's scheme. In light
 * mode, primary comes from accentColor and background from backgroundSecondary. The CORE sensor
 * chip uses core with backgroundSecondary on it, and the window's status bar takes accentColor. In
 * dark mode, surface comes from the dark backgroundPrimary.
 */
package inc.combustion.app.ui.theme

import android.app.Activity
import android.app.Application
import android.view.Window
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.test.junit4.createComposeRule
import inc.combustion.app.ui.components.SensorRole
import org.junit.Assert.assertEquals
import inc.combustion.app.ui.composeActivityRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CombustionIncThemeTest {
    @get:Rule(order = 0)
    val activity = composeActivityRule()

    @get:Rule(order = 1)
    val compose = createComposeRule()

    @Test
    fun lightThemeProvidesTheLightSchemeToComponentsAndTheStatusBar() {
        // Values are copied out of composition into locals and asserted after waitForIdle, because
        // the composable lambdas cannot return them.
        var material: ColorScheme? = null
        var coreChip: SensorRole.Colors? = null
        // Starting from the dark value makes the light assertion fail if the themed content never
        // composed.
        var textPrimary = combustionDarkColors.textPrimary
        var window: Window? = null
        compose.setContent {
            // Read outside the theme from the host activity, so the status bar color the theme
            // sets on that window can be checked.
            window = (LocalView.current.context as Activity).window
            CombustionIncTheme(darkTheme = false) {
                material = MaterialTheme.colorScheme
                coreChip = SensorRole.CORE.colors(MaterialTheme.combustionColors)
                textPrimary = MaterialTheme.combustionColors.textPrimary
            }
        }
        compose.waitForIdle()

        assertEquals(combustionLightColors.accentColor, material!!.primary)
        assertEquals(combustionLightColors.backgroundSecondary, material!!.background)
        assertEquals(combustionLightColors.textPrimary, textPrimary)
        assertEquals(combustionLightColors.core, coreChip!!.container)
        assertEquals(combustionLightColors.backgroundSecondary, coreChip!!.onContainer)
        assertEquals(combustionLightColors.accentColor.toArgb(), window!!.statusBarColor)
    }

    @Test
    fun darkThemeSwapsTheScheme() {
        // Starts at the light value, so an untouched variable fails the dark assertion.
        var surface = combustionLightColors.backgroundPrimary
        compose.setContent {
            CombustionIncTheme(darkTheme = true) {
                surface = MaterialTheme.colorScheme.surface
            }
        }
        compose.waitForIdle()
        assertEquals(combustionDarkColors.backgroundPrimary, surface)
    }
}
