/*
 * Holds the cooking settings page's state and saves the keep-screen-on choice through
 * SettingsRepository. The state starts from the stored value. Each toggle writes the repository
 * first, then publishes a new state that the screen collects. Back navigation goes through
 * NavigationController.
 */
package inc.combustion.app.screens.settings

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import inc.combustion.app.main.NavigationController
import inc.combustion.app.repositories.SettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class SettingsCookingViewModel @Inject constructor(
    private val navigation: NavigationController,
    private val settings: SettingsRepository
) : ViewModel(), SettingsCookingViewModelInterface {

    override val keepScreenOn = true

    /**
     * The repository is read once, at construction; the callback points back at onKeepScreenOn so
     * the switch reaches this model.
     */
    private val _state = MutableStateFlow(
        SettingsCookingState(
            settings.shouldKeepScreenOn,
            this::onKeepScreenOn
        )
    )

    override val state: StateFlow<SettingsCookingState> = _state.asStateFlow()

    override fun onBackButtonClick() {
        navigation.navigateBack()
    }

    override fun onKeepScreenOn(enable: Boolean) {
        settings.shouldKeepScreenOn = enable
        // copy keeps the same callback, and assigning a new value makes collectors recompose with
        // the updated switch.
        _state.value = _state.value.copy(keepScreenOn = enable)
    }
}
