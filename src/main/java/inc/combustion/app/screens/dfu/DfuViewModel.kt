package inc.combustion.app.screens.dfu

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import inc.combustion.app.LOG_TAG
import inc.combustion.app.data.DfuRepositoryState
import inc.combustion.app.main.NavigationController
import inc.combustion.app.repositories.DfuRepository
import inc.combustion.app.repositories.NetworkRepository
import inc.combustion.app.ui.components.DialogConfiguration
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Ultimate implementation of [DfuViewModelInterface].  Interacts with
 * [DfuRepository] to provide [StateFlow] of [DfuState] and handle user
 * input.
 */
@HiltViewModel
class DfuViewModel @Inject constructor(
    val navigation: NavigationController,
    dfuRepository: DfuRepository,
    private val networkRepository: NetworkRepository,
    private val network: NetworkRepository
) : ViewModel(), DfuViewModelInterface {

    /**
     * [StateFlow] of a [DfuState] to represent the state of the
     * screen.
     */
    private val _state = MutableStateFlow(DfuState.fromDfuRepositoryState(dfuRepository.repositoryState.value))
    /**
     * Seeded from the repository's current value so the screen has a complete state before the
     * collector below first runs.
     */
    override val state = _state.asStateFlow()

    /**
     * Initialize [DfuViewModel]
     *
     * Collects from [DfuRepository.repositoryState] to update the
     * screen state and enables DFU Mode.
     */
    init {
        // Collection runs in viewModelScope, so it stops when the ViewModel is cleared.
        dfuRepository
            .repositoryState
            .onEach { state ->
                _state.update {
                    it.updateWithDfuRepositoryState(state)
                }
            }
            .launchIn(viewModelScope)

        // Paired with stopDfuMode in onCleared, so DFU mode lasts as long as this ViewModel.
        networkRepository.startDfuMode()

        // Track whether Bluetooth is off
        viewModelScope.launch {
            // stateIn suspends until the first value and then skips equal values, so bluetoothOff
            // is rewritten only when bluetoothOn changes.
            network.state
                .map {
                    it.bluetoothOn
                }
                .stateIn(this)
                .collect {
                    _state.value = state.value.copy(
                        showBluetoothEnableWarning = !it
                    )
                }
        }
    }

    /**
     * Stop DFU Mode.
     */
    override fun onCleared() {
        // Ends the DFU mode started in init.
        networkRepository.stopDfuMode()
        super.onCleared()
    }

    /**
     * Handle user taps on the back arrow.
     */
    override fun onBackButtonClick() {
        navigation.navigateBack()
    }

    /**
     * Handle user update of the [DialogConfiguration]
     *
     * @param dialogConfiguration [DialogConfiguration] to display
     */
    override fun setDialogConfiguration(dialogConfiguration: DialogConfiguration?) {
        _state.update {
            it.copy(
                dialogConfiguration = dialogConfiguration
            )
        }
    }

    /**
     * The callback only logs. The resulting Bluetooth state reaches the screen through the
     * network.state collector in init.
     */
    override fun onBluetoothEnableClick() {
        // request that bluetooth be turned on
        network.launchTurnOnBluetooth(
        ) {
            Log.i(LOG_TAG, "Bluetooth Enable Result")
        }
    }
}
