package inc.combustion.app.screens.dfu

import kotlinx.coroutines.flow.StateFlow

/**
 * Behaviors of a [DfuCard] ViewModel.
 */
interface DfuCardViewModelInterface {

    // Current state of the DFU card.
    val state: StateFlow<DfuCardState>

    // The name of the device
    val name: String
}
