/*
 * Keeps the ordered list of linked thermometers for the device-edit screen and saves the chosen
 * order through the sync manager. The list starts from the saved linked-probe order, then
 * repository flows keep it current: the known-probe set prunes entries, each probe's metadata
 * adds, refreshes or drops it, and each probe's preferences update its name. A timer rewrites
 * every last-seen text once per second. Every path replaces the list in the single state flow,
 * which the screen observes and reorders through onMoveThermometer.
 */
package inc.combustion.app.screens.devices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel

import inc.combustion.app.data.DeviceMetadata
import inc.combustion.app.data.DiscoveredProbesState
import inc.combustion.app.data.lastSeenDescription
import inc.combustion.app.main.NavigationController
import inc.combustion.app.managers.UserSyncManager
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
class DevicesEditViewModel @Inject constructor(
    private val devicesRepository: DevicesRepository,
    private val userSyncManager: UserSyncManager,
    private val navigation: NavigationController
) : ViewModel(), DevicesEditViewModelInterface {

    /**
     * Drives the per-second refresh and is cancelled in onCleared, so it stops writing state once
     * the ViewModel is cleared.
     */
    private val updateTimer = Timer()
    private val _state: MutableStateFlow<DevicesEditState>
    override val state: MutableStateFlow<DevicesEditState>

    init {
        // Starts from the saved linked-probe order and keeps only serials whose metadata is a
        // linked PROBE; with no saved list the screen starts empty.
        val initial = userSyncManager.preferencesFlow.value.linkedProbes?.filter {
            val state = devicesRepository.probeMetadataStateFlow(it)?.value
            state?.productType == CombustionProductType.PROBE && state.isLinked
        }?.mapNotNull { serialNumber ->
            devicesRepository.probeMetadataStateFlow(serialNumber)?.value?.let { metadata ->
                DevicesEditState.DevicesEditItem(
                    serialNumber = serialNumber,
                    name = devicesRepository.probePreferencesStateFlow(serialNumber).value.name,
                    lastSeenDescription = metadata.lastSeenDescription
                )
            }
        } ?: listOf()

        _state = MutableStateFlow(DevicesEditState(initial))
        state = _state

        devicesRepository.knownProbesState.onEach(::handleKnownProbesStateChange)
            .launchIn(viewModelScope)

        // Each probe known at creation gets metadata and name subscriptions right away.
        devicesRepository.knownProbesState.value.probes.forEach {
            subscribeToMetadata(it)
        }

        // Refresh the "last seen" text of every thermometer once per second
        updateTimer.schedule(object : TimerTask() {
            override fun run() {
                // Runs on the timer's thread and rebuilds each item with a freshly read last-seen
                // text, keeping order and names.
                val thermometers = _state.value.thermometers.map { it.copy(
                    lastSeenDescription = lastSeenDescription(it.serialNumber)
                ) }
                _state.update { state ->
                    state.copy(thermometers = thermometers)
                }
            }
        }, 1000, 1000)
    }

    override fun onCleared() {
        super.onCleared()
        updateTimer.cancel()
    }

    /**
     * Removes the item at from, then inserts it at to. For [A, B, C] with from 0 and to 2,
     * removing A leaves [B, C] and inserting at 2 gives [B, C, A]. Both indices must be within the
     * list's range, or the list call throws.
     */
    override fun onMoveThermometer(from: Int, to: Int) {
        val newThermometers = _state.value.thermometers.toMutableList().apply {
            add(to, removeAt(from))
        }.toList()

        _state.update { state ->
            state.copy(thermometers = newThermometers)
        }
    }

    /**
     * Saves the on-screen order as the probe sort order, then leaves the screen.
     */
    override fun onCommitButtonClick() {
        val serialNumbers = _state.value.thermometers.map { it.serialNumber }
        userSyncManager.setProbeSortOrder(serialNumbers)
        navigation.navigateBack()
    }

    /**
     * Subscribes to every known probe whose metadata is missing or not linked, then drops list
     * items whose serial is no longer a known probe.
     */
    private fun handleKnownProbesStateChange(state: DiscoveredProbesState) {
        val existing = state.probes.filter {
            val linked = devicesRepository.probeMetadataStateFlow(it)?.value?.isLinked ?: false
            linked
        }.toSet()

        state.probes.filter { !existing.contains(it) }.forEach {
            subscribeToMetadata(it)
        }

        _state.update { current ->
            val probes = _state.value.thermometers.filter { state.probes.contains(it.serialNumber) }
            current.copy(thermometers = probes)
        }
    }

    private fun subscribeToMetadata(serialNumber: String) {
        devicesRepository.probeMetadataStateFlow(serialNumber)?.onEach {
            handleMetadataUpdate(serialNumber, it)
        }?.launchIn(viewModelScope)

        devicesRepository.probePreferencesStateFlow(serialNumber).onEach { preferences ->
            _state.update { state ->
                state.copy(
                    thermometers = state.thermometers.toMutableList().apply {
                        // Only an item already in the list gets its name replaced; a name change
                        // for an absent serial is ignored.
                        indexOfFirst { it.serialNumber == serialNumber }.let { index ->
                            if (index != -1) {
                                set(index, state.thermometers[index].copy(
                                    name = preferences.name
                                ))
                            }
                        }
                    }
                )
            }
        }.launchIn(viewModelScope)
    }

    private fun handleMetadataUpdate(serialNumber: String, metadata: DeviceMetadata) {
        // The index is found once. Absent and linked appends a new item at the end, present and
        // linked refreshes only the last-seen text, present and unlinked removes the item, and
        // absent and unlinked changes nothing.
        val index = _state.value.thermometers.indexOfFirst { it.serialNumber == serialNumber }

        _state.update { state ->
            state.copy(
                thermometers = state.thermometers.toMutableList().apply {
                    if (index == -1) {
                        if (metadata.isLinked) {
                            add(
                                DevicesEditState.DevicesEditItem(
                                    serialNumber = serialNumber,
                                    name = devicesRepository.probePreferencesStateFlow(serialNumber).value.name,
                                    lastSeenDescription = metadata.lastSeenDescription
                                )
                            )
                        }
                    } else {
                        if (metadata.isLinked) {
                            set(
                                index, get(index).copy(
                                    lastSeenDescription = metadata.lastSeenDescription
                                )
                            )
                        } else {
                            removeAt(index)
                        }
                    }
                }
            )
        }
    }

    /**
     * Reads the probe's current metadata value, which the timer uses to refresh each item.
     */
    private fun lastSeenDescription(serialNumber: String): String {
        val metadata = devicesRepository.probeMetadataStateFlow(serialNumber)?.value
        return metadata.lastSeenDescription
    }
}
