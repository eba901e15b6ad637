/*
 * Builds the app's light and dark Material 3 color schemes from the combustion color sets, wraps
 * each with CombustionColorScheme.fromCombustionColors, and serves the chosen one through
 * CombustionIncTheme. That composable picks a scheme from the darkTheme flag, tints the status
 * bar, and provides the scheme both to a composition local and to MaterialTheme. The
 * combustionColors extension reads that local back, so content inside CombustionIncTheme sees the
 * active scheme, while callers outside it get the light default.
 */
package inc.combustion.app.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Material roles not set here keep the darkColorScheme defaults; primaryContainer uses the
 * elevated secondary background.
 */
private val DarkColorScheme = darkColorScheme(
    primary = combustionDarkColors.accentColor,
    onPrimary = Color.Black,
    primaryContainer = combustionDarkColors.backgroundSecondaryElevated,
    secondary = combustionDarkColors.dividerSecondary,
    onSecondary = combustionDarkColors.textPrimary,
    secondaryContainer = combustionDarkColors.deviceScreenBackground,
    onSecondaryContainer = combustionDarkColors.textSecondary,
    background = combustionDarkColors.backgroundPrimary,
    onBackground = combustionDarkColors.textPrimary,
    surface = combustionDarkColors.backgroundPrimary,
    onSurface = combustionDarkColors.textPrimary,
    surfaceVariant = combustionDarkColors.backgroundSecondary,
    onSurfaceVariant = combustionDarkColors.textSecondary,
    outlineVariant = combustionDarkColors.dividerPrimary,
    surfaceContainerHighest = combustionDarkColors.backgroundSecondary,
    )

/**
 * Background and surface use backgroundSecondary, while surfaceVariant and all five
 * surfaceContainer roles share backgroundPrimary.
 */
private val LightColorScheme = lightColorScheme(
    primary = combustionLightColors.accentColor,
    onPrimary = Color.White,
    primaryContainer = combustionLightColors.backgroundPrimary,
    secondary = combustionLightColors.dividerSecondary,
    onSecondary = combustionLightColors.textPrimary,
    secondaryContainer = combustionLightColors.deviceScreenBackground,
    onSecondaryContainer = combustionLightColors.textSecondary,
    background = combustionLightColors.backgroundSecondary,
    onBackground = combustionLightColors.textPrimary,
    surface = combustionLightColors.backgroundSecondary,
    onSurface = combustionLightColors.textPrimary,
    surfaceVariant = combustionLightColors.backgroundPrimary,
    onSurfaceVariant = combustionLightColors.textSecondary,
    outlineVariant = combustionLightColors.dividerPrimary,
    surfaceContainer = combustionLightColors.backgroundPrimary,
    surfaceContainerHigh = combustionLightColors.backgroundPrimary,
    surfaceContainerHighest = combustionLightColors.backgroundPrimary,
    surfaceContainerLow = combustionLightColors.backgroundPrimary,
    surfaceContainerLowest = combustionLightColors.backgroundPrimary,
)

internal val CombustionLightColorScheme = CombustionColorScheme.fromCombustionColors(LightColorScheme, combustionLightColors)
private val CombustionDarkColorScheme = CombustionColorScheme.fromCombustionColors(DarkColorScheme, combustionDarkColors)

/**
 * The default means reads outside any provider yield the light scheme; being static, a new
 * provided value recomposes the whole subtree under the provider.
 */
private val LocalColors = staticCompositionLocalOf { CombustionLightColorScheme }

@Composable
fun CombustionIncTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        darkTheme -> CombustionDarkColorScheme
        else -> CombustionLightColorScheme
    }

    val view = LocalView.current
    // Edit mode is set for layout previews, where no window is touched.
    if (!view.isInEditMode) {
        // Only a context that is itself an Activity passes this cast; any other context throws
        // here.
        val window = (view.context as? Activity)?.window
            ?: throw Exception("Not in an activity--unable to get Window reference")
        // SideEffect runs after every successful composition, so the status bar follows theme
        // switches.
        SideEffect {

            window.statusBarColor = colorScheme.material.primary.toArgb()
            // Light-status-bar appearance, meaning dark icons, is turned on exactly when darkTheme
            // is true.
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = darkTheme
        }
    }

    CompositionLocalProvider(
        LocalColors provides colorScheme
    ) {
        MaterialTheme(
            colorScheme = colorScheme.material,
            typography = Typography,
            content = content
        )
    }

}

/**
 * Returns whatever scheme the nearest CombustionIncTheme provided.
 */
val MaterialTheme.combustionColors : CombustionColorScheme
    @Composable
    get() = LocalColors.current
