package inc.combustion.app.screens.launch

import kotlinx.coroutines.flow.StateFlow

/**
 * Launch screen [ViewModel] interface.
 */
interface LaunchViewModelInterface {
    /** Public State to be exposed to the [View]. */
    val state: StateFlow<LaunchState>

    /** Click handler for Continue button. */
    fun onContinueButtonClick()
}
