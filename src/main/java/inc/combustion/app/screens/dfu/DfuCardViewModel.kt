/*
 * Drives the firmware-update card for the device identified by id. On construction it subscribes
 * to that device's DFU state flow from DfuRepository, resolves a display name through
 * ProbeSyncManager, and republishes each update as a DfuCardState through state. The card's update
 * action calls back into onPerformDfuClick. For probes, that method first asks the host to show a
 * recharge warning through setDialogConfiguration and starts the update only on Continue.
 * Instances come from provideFactory, which passes the runtime id and dialog callback to the
 * Dagger assisted factory.
 */
package inc.combustion.app.screens.dfu

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import inc.combustion.app.LOG_TAG
import inc.combustion.app.managers.ProbeSyncManager
import inc.combustion.app.repositories.DfuRepository
import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.Device

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * DFU Card ViewModel.
 */
class DfuCardViewModel @AssistedInject constructor(
    @Assisted private val id: String,
    @Assisted private val setDialogConfiguration: (DialogConfiguration?) -> Unit,
    private val dfuRepository: DfuRepository,
    private val probeSyncManager: ProbeSyncManager
) : ViewModel(), DfuCardViewModelInterface {

    /**
     * Placeholder with an empty serial number, shown until the repository flow first emits, or for
     * the whole lifetime if it never does.
     */
    private val mutableState: MutableStateFlow<DfuCardState> =
        MutableStateFlow(DfuCardState.Idle(Device(serialNumber = ""), false, "", ::onPerformDfuClick))

    override val state: StateFlow<DfuCardState> = mutableState.asStateFlow()

    // Device name, resolved once from the first non-empty serial number.
    override var name: String = ""

    init {
        // A null flow means nothing is collected; the placeholder stays and only an error is
        // logged.
        dfuRepository.deviceStateFlow(id)?.onEach {

            // If the lookup yields an empty string, name stays empty and the lookup repeats on the
            // next emission.
            if (it.device.serialNumber.isNotEmpty() && name.isEmpty()) {
                name = probeSyncManager.getNameFor(it.device.serialNumber)
                    ?: it.device.serialNumber
            }

            // Each emission replaces the whole state and passes the click handler again so the
            // rebuilt card keeps its action.
            mutableState.value = DfuCardState.fromFrameworkDfuState(it, ::onPerformDfuClick)
        }?.launchIn(viewModelScope)
            ?: Log.e(LOG_TAG, "DFU device flow not available for id $id")
    }

    /**
     * Handle "Update" button being pressed.
     */
    internal fun onPerformDfuClick() {
        // Non-probe products skip the confirmation and start the update at once.
        if (dfuRepository.productTypeForDevice(id) == CombustionProductType.PROBE) {
            setDialogConfiguration.invoke(
                DialogConfiguration(
                    title = "Important!",
                    message = "Please recharge your thermometer fully before applying a firmware update.",
                    onConfirmRequest = DialogConfiguration.DialogRequest("Continue") {
                        // A false result is only logged; the dialog is still cleared below.
                        if (!dfuRepository.performDfu(id)) {
                            Log.e(LOG_TAG, "Failed to start DFU process")
                        }

                        setDialogConfiguration.invoke(null)
                    },
                    onDismissRequest = DialogConfiguration.DialogRequest("Cancel") {
                        setDialogConfiguration.invoke(null)
                    }
                )
            )

            return
        } else {
            if (!dfuRepository.performDfu(id)) {
                Log.e(LOG_TAG, "Failed to start DFU process")
            }
        }
    }

    companion object {

        /**
         * Static factory mechanism for generating new instances of [DfuCardViewModel].
         */
        fun provideFactory(
            assistedFactory: Factory,
            id: String,
            setDialogConfiguration: ((DialogConfiguration?) -> Unit)
        ): ViewModelProvider.Factory {
            // The cast assumes the caller requests DfuCardViewModel, since modelClass is not
            // checked.
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(id, setDialogConfiguration) as T
                }
            }
        }
    }

    /**
     * Interface used for injecting dependencies into a [DfuCardViewModel].
     */
    @AssistedFactory
    interface Factory {
        fun create(
            id: String,
            setDialogConfiguration: ((DialogConfiguration?) -> Unit)
        ): DfuCardViewModel
    }
}
