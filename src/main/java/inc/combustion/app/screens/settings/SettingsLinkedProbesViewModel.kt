/*
 * Keeps a map from probe serial number to a settings item with its metadata and preferences, and
 * exposes it as a state flow for the linked-probes settings screen. At construction it builds the
 * map from the known probes whose product type is PROBE. It then watches the known-probes flow to
 * add serials not yet in the map, and subscribes entries to their metadata and preferences flows
 * so changes are copied into the matching item. Click handlers open or close the unlink dialog
 * through isDialogOpenFor, ask the repository to unlink a probe, or navigate. A timer refreshes
 * currentTime each second until onCleared cancels it.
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
class SettingsLinkedProbesViewModel @Inject constructor (
    private val devicesRepository: DevicesRepository,
    private val navigation: NavigationController
) : ViewModel(), SettingsLinkedProbesViewModelInterface {

    /**
     * Assigned once in init, before any collector is launched, because the launched coroutines and
     * click lambdas read and update it.
     */
    private val _state: MutableStateFlow<SettingsLinkedProbesState>
    private val updateTimer = Timer()

    override val state: MutableStateFlow<SettingsLinkedProbesState>
        get() = _state

    init {
        // Keep only known devices whose product type is a probe
        val allowedProbes = devicesRepository.knownProbesState.value.probes.filter { serialNumberStr ->
            devicesRepository.probeMetadataStateFlow(serialNumberStr)?.value?.productType == CombustionProductType.PROBE
        }
        // Construct initial list of linked probes
        val initialProbes = allowedProbes.mapNotNull { serialNumberStr ->
            devicesRepository.probeMetadataStateFlow(serialNumberStr)?.value?.let { metadata ->
                val preferencesStateFlow = devicesRepository.probePreferencesStateFlow(serialNumberStr)
                // associateBy keys each item by metadata.serialNumber, so if two items share a
                // key, the later one replaces the earlier.
                SettingsLinkedProbesState.SettingsLinkingItem(
                    metadata = metadata,
                    preferences = preferencesStateFlow.value,
                    onClick = { onProbeClick(metadata.serialNumber) }
                )
            }
        }.associateBy { item ->
            item.metadata.serialNumber
        }

        // Initial state construction
        _state = MutableStateFlow(
            SettingsLinkedProbesState(
                probes = initialProbes,
                onUnlinkedProbesClicked = { onUnlinkedProbesClick() }
            )
        )

        // Add newly discovered probes to the list and subscribe to their updates
        devicesRepository.knownProbesState.onEach { newKnownProbesState ->
            newKnownProbesState.probes.filter { serialNumberStr ->
                !_state.value.probes.containsKey(serialNumberStr)
            }.forEach { newSerialNumberStr ->
                Log.e(LOG_TAG, "Encountered new probe $newSerialNumberStr")
                // Works on a copy of the map, so the map held by the current state is left
                // unchanged until the new state is published. For example, with {A} in state and
                // known probes [A, B], only B passes the filter, and the result is {A, B}.
                val probes = _state.value.probes.toMutableMap()
                devicesRepository.probeMetadataStateFlow(newSerialNumberStr)?.value?.let { metadata ->
                    val preferencesData = devicesRepository.probePreferencesStateFlow(newSerialNumberStr).value
                    probes[newSerialNumberStr] = SettingsLinkedProbesState.SettingsLinkingItem(
                        metadata = metadata,
                        preferences = preferencesData,
                        onClick = { onProbeClick(newSerialNumberStr) }
                    )
                    // The entry must be in state before subscribing, since the subscription
                    // callbacks skip serials with no map entry.
                    _state.value = _state.value.copy(probes = probes)
                    subscribeToMetadata(newSerialNumberStr)
                    subscribeToPreferences(newSerialNumberStr)
                }
            }
        }.launchIn(viewModelScope)

        // Subscribe to live updates and copy on changes
        devicesRepository.knownProbesState.value.probes.forEach { serialNumber ->
            subscribeToMetadata(serialNumber)
            // Serials left out by the product-type filter get subscriptions too, but their updates
            // change nothing because the map has no entry for them.
            subscribeToPreferences(serialNumber)
        }

        // Update every second at fixed rate
        updateTimer.scheduleAtFixedRate(object : TimerTask() {
            // Runs on the Timer's own thread rather than in viewModelScope; updateTime uses
            // update, which retries its copy if another write lands first.
            override fun run() {
                updateTime()
            }
        }, 1000, 1000)
    }

    override fun onCleared() {
        super.onCleared()
        // Without this, the timer thread would keep firing updateTime after the view model is
        // cleared.
        updateTimer.cancel()
    }

    /**
     * If the repository returns no metadata flow, nothing is launched. Each emission replaces the
     * metadata of the entry keyed by the emitted serial, and emissions for serials with no entry
     * are ignored.
     */
    private fun subscribeToMetadata(serialNumber: String) {
        devicesRepository.probeMetadataStateFlow(serialNumber)?.onEach { metadata ->
            _state.update { state ->
                state.copy(
                    probes = state.probes.toMutableMap().also { map ->
                        map[metadata.serialNumber] = map[metadata.serialNumber]?.copy(metadata = metadata) ?: return@also
                    }
                )
            }
        }?.launchIn(viewModelScope)
    }

    private fun subscribeToPreferences(serialNumber: String) {
        // Same pattern as metadata, but keyed by the subscribed serial, since preferences carry no
        // serial of their own.
        devicesRepository.probePreferencesStateFlow(serialNumber).onEach {
            _state.update { state ->
                state.copy(
                    probes = state.probes.toMutableMap().also { map ->
                        map[serialNumber] = map[serialNumber]?.copy(preferences = it) ?: return@also
                    }
                )
            }
        }.launchIn(viewModelScope)
    }

    override fun onBackButtonClick() {
        navigation.navigateBack()
    }
    
    override fun onProbeClick(serialNumber: String) {
        // The dialog title falls back to the raw serial number. For example, serial "X" with a
        // null preferences name shows "X".
        _state.update { state ->
            state.copy(
                isDialogOpenFor = SettingsLinkedProbesState.DialogOptions(
                    displayName = state.probes[serialNumber]?.preferences?.name ?: serialNumber,
                    serialNumber = serialNumber
                )
            )
        }
    }

    override fun onDismissDialogClick() {
        _state.update { state ->
            state.copy(isDialogOpenFor = null)
        }
    }

    override fun onUnlinkProbeClick(serialNumber: String) {
        // Only closes the dialog here; this method does not remove the probe from the map.
        devicesRepository.unlinkProbe(serialNumber)
        _state.update { state ->
            state.copy(isDialogOpenFor = null)
        }
    }

    override fun onUnlinkedProbesClick() {
        navigation.navigateToSettingsUnlinkedProbesScreen()
    }

    /**
     * The default argument takes the current time on each call, and a caller can pass a specific
     * Timestamp instead.
     */
    fun updateTime(currentTime: Timestamp = Timestamp()) {
        _state.update { it.copy(currentTime = currentTime) }
    }
}
