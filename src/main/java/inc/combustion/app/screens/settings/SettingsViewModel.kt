/*
 * Backs the settings screen. Each click handler does one of three things: it opens a link or sends
 * a support email through SettingsRepository, or it moves to another screen through
 * NavigationController. A single SettingsState holds the drawables, version strings, sign-in flag
 * and references to these handlers, and is exposed as a read-only StateFlow. The init block keeps
 * that state current by collecting the auth flow in viewModelScope and by registering a callback
 * that installs the linked-devices handler.
 */
package inc.combustion.app.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import inc.combustion.app.R
import inc.combustion.app.data.AuthState
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.AuthManager
import inc.combustion.app.repositories.PreferencesRepository
import inc.combustion.app.repositories.SettingsRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val navigation: NavigationController,
    private val settings: SettingsRepository,
    preferencesRepository: PreferencesRepository,
    authManager: AuthManager,
) : ViewModel(), SettingsViewModelInterface {

    /**
     * The shop and Reddit handlers below differ from this one only in the LinkTypes value they
     * pass.
     */
    override fun onGetStartedLinkClick() {
        settings.viewLink(SettingsRepository.LinkTypes.GET_STARTED)
    }

    override fun onShopLinkClick() {
        settings.viewLink(SettingsRepository.LinkTypes.SHOP)
    }

    override fun onNavigateToAccountSettingsClick() {
        navigation.navigateToSettingsAccountScreen()
    }

    override fun onNavigateToCookingSettingsClick() {
        navigation.navigateToSettingsCookingScreen()
    }

    override fun onNavigateToNotificationsClick() {
        navigation.navigateToSettingsNotificationsScreen()
    }

    override fun onNavigateToUpdateDevicesClick() {
        navigation.navigateToDfuScreen()
    }

    override fun onNavigateToLinkedDevicesClick() {
        navigation.navigateToSettingsLinkedProbesScreen()
    }

    override fun onNavigateToWiFiSettingsClick() {
        navigation.navigateToWiFiSettingsScreen()
    }

    override fun onSupportHowToLinkClick() {
        navigation.navigateToLinkingScreen()
    }

    override fun onSupportRedditClick() {
        settings.viewLink(SettingsRepository.LinkTypes.REDDIT)
    }

    override fun onSupportEmailClick() {
        settings.sendSupportEmail()
    }

    override fun onBackButtonClick() {
        navigation.navigateBack()
    }

    /**
     * Handlers go in as bound method references, so calls from the UI reach this instance. The
     * linked-devices handler starts as null unless linking is already activated. appVersion and
     * frameworkVersion are getters with no backing field, so reading them here, above their
     * declarations, still yields their literals.
     */
    private val _state = MutableStateFlow(
        SettingsState(
            R.drawable.get_started,
            R.drawable.shop_combustion,
            onGetStartedLinkClick = this::onGetStartedLinkClick,
            onShopLinkClick = this::onShopLinkClick,
            isUserSignedIn = authManager.isUserSignedIn(),

            onNavigateToAccountSettingsClick = this::onNavigateToAccountSettingsClick,
            onNavigateToCookingSettingsClick = this::onNavigateToCookingSettingsClick,
            onNavigateToNotificationsClick = this::onNavigateToNotificationsClick,
            onNavigateToUpdateDevicesClick = this::onNavigateToUpdateDevicesClick,
            onNavigateToLinkedDevicesClick = if(preferencesRepository.isLinkingActivated()) this::onNavigateToLinkedDevicesClick else null,

            onNavigateToWiFiSettingsClick = this::onNavigateToWiFiSettingsClick,
            onSupportHowToLinkClick = this::onSupportHowToLinkClick,
            onSupportRedditClick = this::onSupportRedditClick,
            onSupportEmailClick =this::onSupportEmailClick,

            appVersion = appVersion,
            frameworkVersion = frameworkVersion
        )
    )

    override val state: StateFlow<SettingsState> = _state.asStateFlow()

    /**
     * This block must stay below _state, because Kotlin runs initializers and init blocks in text
     * order.
     */
    init {

        // Listen for authManager state changes to update the UI
        authManager.state
            .onEach { state ->
                _state.update {
                    // Only isUserSignedIn changes: AuthState.SignedIn gives true, every other
                    // AuthState gives false, and the other fields carry over.
                    _state.value.copy(
                        isUserSignedIn = (state is AuthState.SignedIn)
                    )
                }
            }
            .launchIn(viewModelScope)

        // Listen for preferencesRepository state changes to update the UI
        preferencesRepository.setIsLinkingActivatedUpdateCallback {
            // Each time the callback fires, it sets the linked-devices handler, replacing a null
            // from construction. Nothing here sets it back to null.
            _state.update {
                _state.value.copy(
                    onNavigateToLinkedDevicesClick = this::onNavigateToLinkedDevicesClick
                )
            }
        }
    }

    /**
     * This fixed literal is also copied into the initial SettingsState.
     */
    override val appVersion: String
        get() = "v2.3.2"

    override val frameworkVersion: String
        get() = "v3.0.10"
}
