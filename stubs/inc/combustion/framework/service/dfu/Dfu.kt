// Stands in for the firmware-update (DFU) types of the Combustion device framework (inc.combustion.framework.service.dfu).
package inc.combustion.framework.service.dfu

import inc.combustion.framework.service.Device

sealed class DfuState {
    abstract val device: Device

    data class NotReady(override val device: Device, val status: Status) : DfuState() {
        enum class Status { DISCONNECTED, CONNECTING, READING_DEVICE_INFORMATION, OUT_OF_RANGE, BLOCKED }
    }

    /** Ready for an update; [message] tells how the last update ended, if any. */
    data class Idle(override val device: Device, val message: String) : DfuState()

    data class InProgress(override val device: Device, val status: DfuProgress) : DfuState()
}

sealed class DfuProgress {
    data object Aborted : DfuProgress()
    data class Error(val message: String) : DfuProgress()
    data class Initializing(val status: Status) : DfuProgress() {
        enum class Status {
            INITIALIZING, CONNECTING_TO_DEVICE, CONNECTED_TO_DEVICE, STARTING_DFU_PROCESS, STARTED_DFU_PROCESS,
            ENABLING_DFU_MODE, ENTERING_BOOTLOADER, VALIDATING_FIRMWARE
        }
    }
    data class Uploading(val progress: Int) : DfuProgress()
    data class Finishing(val status: Status) : DfuProgress() {
        enum class Status { DISCONNECTING_FROM_DEVICE, DISCONNECTED_FROM_DEVICE, COMPLETE_RESTARTING_DEVICE }
    }
}

sealed class DfuSystemState {
    data object DfuModeOn : DfuSystemState()
    data object DfuModeOff : DfuSystemState()
    data object DevicesCleared : DfuSystemState()
    data object DeviceDiscovered : DfuSystemState()
}
