package inc.combustion.app.screens.settings

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Contract between the linked probes settings screen and its state holder.
 */
interface SettingsLinkedProbesViewModelInterface {
    val state: MutableStateFlow<SettingsLinkedProbesState>

    /**
     * Returns to the previous screen.
     */
    fun onBackButtonClick()

    /**
     * Called on probe item click, opens the unlink dialog for the probe
     * with the given serial number.
     */
    fun onProbeClick(serialNumber: String)

    /**
     * Called when the dismiss button is clicked.
     */
    fun onDismissDialogClick()

    /**
     * Called when the unlink button is clicked.
     */
    fun onUnlinkProbeClick(serialNumber: String)

    /**
     * Called on unlinked probes item click
     */
    fun onUnlinkedProbesClick()
}
