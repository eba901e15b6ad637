package inc.combustion.app.ui.components

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.platform.LocalView
import inc.combustion.app.isKeyboardOpen

/**
 * A composable utility that checks whether the software keyboard is currently open.
 *
 * @return A [State] holding the current keyboard presence (true for open, false for hidden).
 */
@Composable
fun rememberIsKeyboardOpen(): State<Boolean> {
  val view = LocalView.current
  // The value is read at once, so the first frame is correct before any layout pass runs.
  return produceState(initialValue = view.isKeyboardOpen()) {
    val viewTreeObserver = view.viewTreeObserver
    // This runs on every global layout, not only on keyboard changes.
    val listener = ViewTreeObserver.OnGlobalLayoutListener { value = view.isKeyboardOpen() }

    viewTreeObserver.addOnGlobalLayoutListener(listener)

    // Removing the listener on dispose stops layout callbacks once the composable leaves.
    awaitDispose { viewTreeObserver.removeOnGlobalLayoutListener(listener) }
  }
}
