/*
 * Contract the linking screen binds to, so real and preview view models can be swapped.
 */
package inc.combustion.app.screens.linking

import kotlinx.coroutines.flow.StateFlow

interface LinkingViewModelInterface {
    val stateFlow : StateFlow<LinkingState>
    fun onBackButtonClick()
    fun onContinueButtonClick()
}
