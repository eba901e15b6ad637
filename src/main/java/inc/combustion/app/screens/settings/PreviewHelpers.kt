package inc.combustion.app.screens.settings

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import inc.combustion.app.ui.theme.CombustionIncTheme
import kotlin.properties.ReadOnlyProperty

/**
 * Previews the annotated content once in the light and once in the dark theme.
 */
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.FUNCTION, AnnotationTarget.ANNOTATION_CLASS)
@Preview(name = "Day", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Night", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class DayNightPreviews

/**
 * Delegate for a preview property: the content wrapped in CombustionIncTheme.
 */
fun previewWithTheme(content: @Composable () -> Unit): ReadOnlyProperty<Any?, @Composable () -> Unit> =
    ReadOnlyProperty { _, _ -> { CombustionIncTheme(content = content) } }
