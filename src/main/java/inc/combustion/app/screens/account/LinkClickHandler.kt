/*
 * Turns a tapped character offset into a call to onClick, firing only when an annotation lies
 * there.
 */
package inc.combustion.app.screens.account

import androidx.compose.ui.text.AnnotatedString

internal class LinkClickHandler(
    private val linkingText: AnnotatedString,
    private val onClick: () -> Unit
) : ((Int) -> Unit) {
    override fun invoke(offset: Int) {
        // Any annotation tag counts, and nothing happens when none is found.
        linkingText.getStringAnnotations(offset, offset)
            .firstOrNull()
            ?.let { onClick() }
    }
}
