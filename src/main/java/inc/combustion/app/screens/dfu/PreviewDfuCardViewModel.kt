/*
 * Implements DfuCardViewModelInterface by exposing a caller-supplied state flow unchanged, with a
 * name defaulting to "Preview".
 */
package inc.combustion.app.screens.dfu

import kotlinx.coroutines.flow.StateFlow

class PreviewDfuCardViewModel(
    state: StateFlow<DfuCardState>,
    override val name: String = "Preview"
): DfuCardViewModelInterface {
    override val state = state
}
