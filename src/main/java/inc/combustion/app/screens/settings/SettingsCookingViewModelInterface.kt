package inc.combustion.app.screens.settings

import kotlinx.coroutines.flow.StateFlow

/**
 * The contract between the cooking settings view and its view model.
 */
interface SettingsCookingViewModelInterface {

    /* state flow */
    val state: StateFlow<SettingsCookingState>

    /* ui controls exposed to the view */
    val keepScreenOn: Boolean

    /* ui events from view  */
    fun onBackButtonClick()

    /* ui control interaction events */
    fun onKeepScreenOn(enable: Boolean)
}
