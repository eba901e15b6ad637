package inc.combustion.app.screens.launch

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Preview implementation of a [LaunchViewModelInterface].
 *
 * @param launchState Launch screen [LaunchState] to preview.
 */
internal class PreviewLaunchScreenViewModel(
    launchState: LaunchState,
) : LaunchViewModelInterface {
    private val _state = MutableStateFlow(LaunchState())
    override val state: StateFlow<LaunchState> = _state

    init {
        // Replaces the default state before any collector reads it, so previews render the
        // requested state.
        _state.value = launchState
    }

    /** No-op impl of `onContinueButtonClick`. */
    override fun onContinueButtonClick() { }
}
