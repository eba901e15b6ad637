/*
 * Stub view model for previews: it exposes a flow holding the given state and ignores button
 * clicks, so nothing navigates or persists.
 */
package inc.combustion.app.screens.linking

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class PreviewLinkingViewModel(state: LinkingState) : LinkingViewModelInterface {
    private val _state =
        MutableStateFlow(state)
    init {
        _state.value = state
    }
    override val stateFlow: StateFlow<LinkingState>
        get() = _state
    override fun onBackButtonClick() {
    }
    override fun onContinueButtonClick() {
    }
}
