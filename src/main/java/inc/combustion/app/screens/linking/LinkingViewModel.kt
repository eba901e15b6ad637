/*
 * Drives the two-step linking screen. The state flow starts at WhatIsLinking, with the activation
 * flag read from preferences. The continue handler first moves to HowDoILink; a second press
 * stores activation and navigates back. Instances come from an assisted-injection factory wrapped
 * as a ViewModelProvider.Factory.
 */
package inc.combustion.app.screens.linking

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import inc.combustion.app.LOG_TAG
import inc.combustion.app.main.NavigationController
import inc.combustion.app.repositories.PreferencesRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LinkingViewModel @AssistedInject constructor(
    private val navigation: NavigationController,
    private val preferencesRepository: PreferencesRepository
) : ViewModel(), LinkingViewModelInterface {
    /**
     * The activation flag is read from preferences only once, at construction, so later preference
     * changes are not reflected in this state.
     */
    private val _state =
        MutableStateFlow(
            LinkingState(step = LinkingState.Step.WhatIsLinking,
            isLinkingActivated = preferencesRepository.isLinkingActivated())
        )
    override val stateFlow: StateFlow<LinkingState>
        get() = _state.asStateFlow()

    override fun onBackButtonClick() {
        navigation.navigateBack()
    }

    /**
     * A press on WhatIsLinking moves to HowDoILink through copy, which keeps isLinkingActivated. A
     * press on HowDoILink saves true and leaves the screen without updating the state.
     */
    override fun onContinueButtonClick() {
        when (_state.value!!.step) {
            LinkingState.Step.WhatIsLinking -> _state.value =
                _state.value!!.copy(step = LinkingState.Step.HowDoILink)
            LinkingState.Step.HowDoILink -> {
                Log.i(this.LOG_TAG, "Linking is activated")
                preferencesRepository.setIsLinkingActivated(true)
                navigation.navigateBack()
            }
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(): LinkingViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: Factory
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Unchecked cast: a LinkingViewModel is returned whatever modelClass is
                    // requested.
                    return assistedFactory.create() as T
                }
            }
        }
    }
}
