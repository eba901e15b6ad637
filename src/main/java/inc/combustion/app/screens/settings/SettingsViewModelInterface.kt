/*
 * Defines what the settings screen relies on: one handler per user action, the two version strings
 * and the observable SettingsState, all implemented by SettingsViewModel.
 */
package inc.combustion.app.screens.settings

import androidx.compose.runtime.Stable
import kotlinx.coroutines.flow.StateFlow

/**
 * Stable lets Compose treat implementations as stable when it decides whether to skip
 * recomposition.
 */
@Stable
interface SettingsViewModelInterface {

    fun onGetStartedLinkClick()

    fun onShopLinkClick()

    fun onNavigateToAccountSettingsClick()

    fun onNavigateToCookingSettingsClick()

    fun onNavigateToNotificationsClick()

    fun onNavigateToUpdateDevicesClick()

    fun onNavigateToLinkedDevicesClick()

    fun onNavigateToWiFiSettingsClick()

    fun onSupportHowToLinkClick()

    fun onSupportRedditClick()

    fun onSupportEmailClick()

    fun onBackButtonClick()

    val appVersion: String

    val frameworkVersion: String

    val state: StateFlow<SettingsState>
}
