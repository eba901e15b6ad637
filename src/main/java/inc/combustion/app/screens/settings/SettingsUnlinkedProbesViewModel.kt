/*
 * Builds the unlinked-thermometer screen state from the devices repository and keeps it current.
 * It seeds a map of unlinked probes at construction. After that, new serials from the known-probes
 * flow are added, per-probe metadata flows replace the metadata of entries already in the map, and
 * a one-second timer refreshes the current time. All of these write to _state through StateFlow
 * update.
 */
package inc.combustion.app.screens.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import inc.combustion.app.LOG_TAG
import inc.combustion.app.data.Timestamp
import inc.combustion.app.main.NavigationController
import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.framework.service.CombustionProductType
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

@HiltViewModel
class SettingsUnlinkedProbesViewModel @Inject constructor(
    private val devicesRepository: DevicesRepository,
    private val navigation: NavigationController
) : ViewModel(), SettingsUnlinkedProbesViewModelInterface {
    private val updateTimer = Timer()
    private val _state: MutableStateFlow<SettingsUnlinkedProbesState>
    override val state: MutableStateFlow<SettingsUnlinkedProbesState>

    init {

        // Initialize with the known unlinked probes
        _state = MutableStateFlow(SettingsUnlinkedProbesState(
            thermometers = devicesRepository.knownProbesState
                .value.probes.filter {
                    // A serial is left out when it has no metadata flow or value, is not a probe,
                    // or has a null isLinked, because null counts as linked.
                    val metadata = devicesRepository.probeMetadataStateFlow(it)?.value
                    (metadata?.productType == CombustionProductType.PROBE && !(metadata?.isLinked ?: true))
                }.mapNotNull {
                    // Metadata is read a second time here, and the return drops a serial whose
                    // value is null at this read.
                    val metadata = devicesRepository.probeMetadataStateFlow(it)?.value ?: return@mapNotNull null
                    val preferences = devicesRepository.probePreferencesStateFlow(it).value

                    SettingsUnlinkedProbesState.SettingsUnlinkedThermometersItem(metadata, preferences)
                }.associateBy { it.metadata.serialNumber }
        ))

        // Subscribe to new probes are they discovered
        devicesRepository.knownProbesState
            .onEach { all ->
                val newProbes = all.probes.filter { !_state.value.thermometers.containsKey(it) }

                // Linked probes and other device types are skipped, as at init. A probe with no
                // metadata yet is skipped and retried on a later
                // emission.
                for (probe in newProbes) {
                    Log.e(LOG_TAG, "Encountered new probe $probe")
                    val map = _state.value.thermometers.toMutableMap()

                    val metadata = devicesRepository.probeMetadataStateFlow(probe)?.value ?: continue
                    if (metadata.productType != CombustionProductType.PROBE || (metadata.isLinked ?: true)) continue
                    val preferences = devicesRepository
                        .probePreferencesStateFlow(probe).value
                    // This map is keyed by the serial from the known-probes list, while the
                    // initial map is keyed by metadata.serialNumber.
                    map[probe] = SettingsUnlinkedProbesState.SettingsUnlinkedThermometersItem(metadata, preferences)

                    _state.update { state ->
                        state.copy(
                            thermometers = map
                        )
                    }
                    // Only probes accepted here get a metadata subscription on this path. Probes
                    // known at construction are subscribed below, whether or not they were added.
                    subscribeToMetadata(probe)
                }
            }.launchIn(viewModelScope)

        // Subscribe to all probes once
        devicesRepository.knownProbesState
            .value.probes.forEach {
                subscribeToMetadata(it)
            }

        // The TimerTask runs on the Timer's own background thread, first after one second and then
        // every second.
        updateTimer.schedule(object: TimerTask(){
            override fun run() {
                this@SettingsUnlinkedProbesViewModel.updateTime()
            }
        }, 1000, 1000)

        // Exposes the same flow object, so callers writing through state also change _state.
        state = _state
    }

    private fun subscribeToMetadata (serialNumber: String) {

        devicesRepository.probeMetadataStateFlow(
            serialNumber)?.onEach { deviceMetadata ->
            _state.update { state ->
                val thermometers = state.thermometers.toMutableMap()
                // The entry is looked up by the emitted metadata's serial. Metadata for serials
                // not in the map, such as linked probes, leaves the map unchanged, though a copied
                // state is still written.
                val item = thermometers[deviceMetadata.serialNumber]

                if (item != null) {
                    // Only metadata is replaced, keeping the preferences captured when the item
                    // was created. An item whose metadata turns linked stays in the map and is
                    // hidden by the state's filter.
                    thermometers[deviceMetadata.serialNumber] = item.copy(metadata = deviceMetadata)
                }
                state.copy(
                    thermometers = thermometers
                )
            }

        }?.launchIn(viewModelScope)

    }


    /**
     * Implementation of SettingsUnlinkedProbesViewModelInterface
     */
    override fun onBackButtonClick() {
        navigation.navigateBack()
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops the timer thread, which would otherwise keep updating the flow.
        updateTimer.cancel()
    }
    /**
     * Timer routine to update the current time
     */
    fun updateTime(currentTime: Timestamp = Timestamp()) = _state.update {state ->
        state.copy(
            currentTime = currentTime
        )
    }

}
