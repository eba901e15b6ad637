package inc.combustion.app.screens.plot

import android.content.res.Resources
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/** Dp to pixels with the display's density, for code outside a Compose density scope. */
fun Dp.toPx(): Float = value * Resources.getSystem().displayMetrics.density

/** Sp to dp with the user's font scale. */
fun TextUnit.spToDp(): Float = value * Resources.getSystem().configuration.fontScale
