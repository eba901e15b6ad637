/*
 * Builds a styled string that renders a list of items, each preceded by an inline bullet. One
 * paragraph style with a hanging indent wraps every item, and items with a link are tinted with
 * the theme's primary color. The string only shows bullets when drawn by a Text that is also given
 * inlineContent, which maps the bullet key to its placeholder.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.sp

class BulletedList {

    companion object {

        /**
         * Key shared by the placeholder appended in list and the entry in inlineContent; they must
         * match or the bullet slot renders empty.
         */
        private const val BULLET_ID = "inlineBullet"

        /**
         * Inline content map that must be passed to every [androidx.compose.material3.Text]
         * composable that renders a bulleted list.
         */
        val inlineContent: Map<String, InlineTextContent>

        init {
            inlineContent = mapOf(
                BULLET_ID to InlineTextContent(
                    placeholder = Placeholder(
                        width = 16.sp,
                        // TODO: What is the object height?
                        height = 22.sp,
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                    ),
                    children = {
                        Text(text = "\u2022")
                    }
                )
            )
        }

        @Composable
        fun list(items: List<Item>): AnnotatedString {
            val primary = MaterialTheme.colorScheme.primary
            return buildAnnotatedString {
                pushStyle(
                    ParagraphStyle(
                        textIndent = TextIndent(
                            firstLine = 4.sp,

                            // Hanging indent so wrapped lines line up after the bullet
                            restLine = 20.25.sp)

                    )
                )
                for (item in items) {
                    // "[bullet]" is the alternate text used where the inline content is not drawn.
                    appendInlineContent(BULLET_ID, "[bullet]")
                    val annotation = item.annotation

                    if (annotation != null) {
                        pushStyle(
                            SpanStyle(color = primary)
                        )
                        pushLink(annotation)
                        append(item.text)
                        // Pops run in reverse push order, since each pop closes the most recently
                        // pushed style or link.
                        pop() //Link-Annotation
                        pop() // SpanStyle
                    } else {
                        append(item.text)
                    }
                }
                pop() // Paragraph Style
            }
        }
    }

    /**
     * An item without an annotation is appended as plain, uncolored text.
     */
    data class Item(
        val text: String,
        val annotation: LinkAnnotation? = null // optional per-item link
    )
}
