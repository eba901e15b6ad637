/*
 * Turns the framework's DFU state for one device into the card state that the DFU screen shows.
 * fromFrameworkDfuState maps the framework's NotReady and Idle states to the Idle card and its
 * InProgress state to the InProgress card, choosing a status text and, during an update, a
 * progress number. Both card variants expose the device and a one-argument copy, so a caller can
 * swap in a new device while keeping the rest of the card. The click callback passed in is kept
 * only on Idle cards.
 */
package inc.combustion.app.screens.dfu

import inc.combustion.app.getDfuProductInfo
import inc.combustion.app.repositories.DfuRepository
import inc.combustion.framework.service.Device
import inc.combustion.framework.service.dfu.DfuProgress
import inc.combustion.framework.service.dfu.DfuState

sealed class DfuCardState {
    abstract val device: Device
    /**
     * Returns the same variant with only the device replaced.
     */
    abstract fun copy(device: Device): DfuCardState

    data class Idle(
        override val device: Device,
        val needsUpdate: Boolean,
        val description: String,
        val onPerformDfuClick: () -> Unit
    ) : DfuCardState() {
        /**
         * All four arguments are passed by position, so this call resolves to the generated
         * four-parameter data-class copy rather than to this override, and it does not recurse.
         */
        override fun copy(device: Device): DfuCardState = copy(
            device,
            needsUpdate,
            description,
            onPerformDfuClick
        )
    }

    data class InProgress(
        override val device: Device,
        val progress: Int,
        val description: String
    ) : DfuCardState() {
        /**
         * Like in Idle, the full positional call selects the generated copy.
         */
        override fun copy(device: Device): DfuCardState = copy(
            device,
            progress,
            description
        )
    }

    companion object {
        fun fromFrameworkDfuState(
            dfuState: DfuState,
            onPerformDfuClick: () -> Unit
        ): DfuCardState {

            // Each when here is used as a value, so it must cover every DfuState, status and
            // DfuProgress case; a new case upstream stops compilation until it is mapped.
            return when (dfuState) {
                is DfuState.NotReady -> {
                    // DISCONNECTED, CONNECTING and OUT_OF_RANGE all read "Connecting..."; only
                    // reading device information and being blocked get their own text.
                    val description = when (dfuState.status) {
                        DfuState.NotReady.Status.DISCONNECTED -> "Connecting..."
                        DfuState.NotReady.Status.CONNECTING -> "Connecting..."
                        DfuState.NotReady.Status.READING_DEVICE_INFORMATION -> "Reading version..."
                        DfuState.NotReady.Status.OUT_OF_RANGE -> "Connecting..."
                        DfuState.NotReady.Status.BLOCKED -> "Waiting..."
                    }

                    // A device that is not ready is never offered an update, so needsUpdate is
                    // always false here.
                    Idle(
                        dfuState.device.copy(),
                        false,
                        description,
                        onPerformDfuClick,
                    )
                }

                is DfuState.Idle -> {
                    val productType = dfuState.device.getDfuProductInfo().first

                    // This is true only when both the product type and the firmware version are
                    // non-null and DfuRepository reports an update; if either one is missing, it
                    // falls back to false.
                    val needsUpdate = productType?.let {
                        dfuState.device.fwVersion?.let {
                            DfuRepository.deviceNeedsUpdate(productType, it)
                        }
                    } ?: false

                    // needsUpdate is tested first; a null firmware version can never make it true,
                    // so such a device shows "Unable to read version" rather than "Up-to-date".
                    val description = if (needsUpdate) {
                        "Update Firmware"
                    } else if (dfuState.device.fwVersion == null) {
                        "Unable to read version"
                    } else {
                        "Up-to-date"
                    }

                    Idle(
                        device = dfuState.device.copy(),
                        needsUpdate = needsUpdate,
                        description,
                        onPerformDfuClick
                    )
                }

                is DfuState.InProgress -> {
                    // Progress stays 0 for Aborted, Error and Initializing. Uploading copies its
                    // own value, so 42 gives InProgress with 42 and "Uploading...", and Finishing
                    // forces 100.
                    var progress = 0
                    val description = when (val dfuProgressState = dfuState.status) {
                        DfuProgress.Aborted -> "Aborted"
                        is DfuProgress.Error -> dfuProgressState.message
                        is DfuProgress.Initializing -> {
                            when (dfuProgressState.status) {
                                DfuProgress.Initializing.Status.INITIALIZING -> "Initializing..."
                                DfuProgress.Initializing.Status.CONNECTING_TO_DEVICE -> "Connecting..."
                                DfuProgress.Initializing.Status.CONNECTED_TO_DEVICE -> "Connected"
                                DfuProgress.Initializing.Status.STARTING_DFU_PROCESS -> "Starting..."
                                DfuProgress.Initializing.Status.STARTED_DFU_PROCESS -> "Started"
                                DfuProgress.Initializing.Status.ENABLING_DFU_MODE -> "Enabling DFU mode..."
                                DfuProgress.Initializing.Status.ENTERING_BOOTLOADER -> "Entering bootloader..."
                                DfuProgress.Initializing.Status.VALIDATING_FIRMWARE -> "Validating firmware..."
                            }
                        }
                        is DfuProgress.Uploading -> {
                            progress = dfuProgressState.progress
                            "Uploading..."
                        }
                        is DfuProgress.Finishing -> {
                            progress = 100
                            when (dfuProgressState.status) {
                                DfuProgress.Finishing.Status.DISCONNECTING_FROM_DEVICE -> "Disconnecting..."
                                DfuProgress.Finishing.Status.DISCONNECTED_FROM_DEVICE -> "Disconnected"
                                DfuProgress.Finishing.Status.COMPLETE_RESTARTING_DEVICE -> "Restarting device..."
                            }
                        }
                    }
                    InProgress(dfuState.device.copy(), progress, description)
                }
            }
        }
    }
}
