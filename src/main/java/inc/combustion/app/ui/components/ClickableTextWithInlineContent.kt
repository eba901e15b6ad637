/*
 * Renders an annotated string with inline content and turns each tap into a character offset for
 * the caller. The Text's layout callback stores the latest layout in remembered state, and the tap
 * handler reads it from there. Taps that arrive before any layout exists are ignored.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/**
 * Text with inline content that reports the character offset of a tap to [onClick].
 */
@Composable
fun ClickableTextWithInlineContent(
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>,
    color: Color,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit,
) {
    // Remembered so the layout survives recomposition and the long-lived tap handler reads the
    // current one.
    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Keyed on Unit, so the gesture detector is not restarted on recomposition; it sees new
    // layouts only through the state object.
    val pressModifier = Modifier.pointerInput(Unit) {
        detectTapGestures(
            onTap = { offsetPosition ->
                layoutResult.value?.let {
                    // Converts the tap position into the offset of the nearest character in the
                    // laid-out text.
                    val index = it.getOffsetForPosition(offsetPosition)
                    onClick(index)
                }
            }
        )
    }

    Text(
        text = text,
        modifier = modifier.then(pressModifier),
        color = color,
        inlineContent = inlineContent,
        onTextLayout = {
            layoutResult.value = it
        }
    )
}
