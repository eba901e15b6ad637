/*
 * Lets composables detect the Compose tooling preview and load the app icon only there. Outside a
 * preview the painter function returns null.
 */
package inc.combustion.app.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource

import inc.combustion.app.R

@Composable
fun isInComposePreview(): Boolean =
    LocalInspectionMode.current

@Composable
fun previewPainterOnlyWhenComposePreview(): Painter? =
    if (isInComposePreview()) painterResource(R.drawable.combustion_icon)
    else null
