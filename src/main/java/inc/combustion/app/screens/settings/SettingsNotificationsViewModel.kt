/*
 * Bridges the notification settings screen to the settings repository and navigation. It seeds a
 * state flow from the repository's current values and points that state's callbacks back at its
 * own handlers. Each handler writes to the repository and emits an updated copy of the state.
 */
package inc.combustion.app.screens.settings

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.AppNotificationManager
import inc.combustion.app.repositories.SettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class SettingsNotificationsViewModel @Inject constructor(
    private val navigation: NavigationController,
    private val settings: SettingsRepository
) : ViewModel(), SettingsNotificationsViewModelInterface {

    override val notifications = settings.notifications

    /**
     * This is read once at construction. Later changes are reflected only in state.
     */
    override val playSounds: Boolean = settings.shouldPlaySounds

    /**
     * The method references let the immutable state route toggle taps back to this view model.
     */
    private val _state: MutableStateFlow<SettingsNotificationsState> = MutableStateFlow(
        SettingsNotificationsState(
            notifications = notifications.toSet(),
            playSounds = playSounds,
            onSetNotification = ::onSetNotification,
            onOpenSettings = ::onOpenSettings,
            onSetPlaySounds = ::onSetPlaySounds
        )
    )
    override val state: StateFlow<SettingsNotificationsState> = _state.asStateFlow()

    override fun onBackButtonClick() = navigation.navigateBack()

    /**
     * The repository is updated first, then its set is read back and cloned. The clone means the
     * emitted state no longer shares that mutable set, so StateFlow's equality check sees a real
     * change.
     */
    override fun onSetNotification(type: AppNotificationManager.Type, enabled: Boolean) {
        settings.setNotificationEnabled(type, enabled = enabled)
        _state.value = _state.value.copy(
            notifications = settings.notifications.clone()
        )
    }

    /**
     * The state is emitted before the value is persisted, so the toggle updates at once.
     */
    override fun onSetPlaySounds(enable: Boolean) {
        _state.value = _state.value.copy(playSounds = enable)
        settings.shouldPlaySounds = enable
    }

    override fun onOpenSettings() {
        settings.openAppSettings()
    }
}
