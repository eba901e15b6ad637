/*
 * Screen contract: an observable, writable state flow plus back navigation.
 */
package inc.combustion.app.screens.settings

import kotlinx.coroutines.flow.MutableStateFlow

interface SettingsUnlinkedProbesViewModelInterface {
    val state: MutableStateFlow<SettingsUnlinkedProbesState>
    fun onBackButtonClick()
}
