/*
 * Models the devices list screen's state as a sealed hierarchy: an initializing step, a listening
 * state while no thermometers are found, and a found state with probe lists, firmware update
 * status, notifications and per-probe scrubbing flags. Firmware update status is built from the
 * repository's NeedsUpdate result through fromNeedsUpdate.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.repositories.DevicesRepository
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessage

sealed class DevicesListState {
	data object Initializing : DevicesListState()

	/**
	 * Carries the same card, snackbar and Bluetooth fields as ThermometersFound, but no probe
	 * list, firmware state or notifications.
	 */
	data class ListeningForThermometers(
		val offlineProbes: List<String>? = null,
		val isLinkedDevicesListExpanded: Boolean = false,
		val cardContent: CardContent = CardContent.CloudView,
		val snackbarMessage: SnackbarMessage? = null,
		val onEditListClicked: (() -> Unit)? = null,
		val isBluetoothOn: Boolean = false,
		val hasBluetoothPermission: Boolean = false,
	) : DevicesListState()

	/**
	 * Any true value in scrubbing turns allowContentScrolling off; an empty map leaves scrolling
	 * allowed.
	 */
	data class ThermometersFound(
		val probes: List<String> = emptyList(),
		val onlineProbes: List<String>? = null,
		val offlineProbes: List<String>? = null,
		val isLinkedDevicesListExpanded: Boolean = false,
		val firmwareUpdateState: FirmwareUpdateState = FirmwareUpdateState.NotAvailable,
		val notifications: List<NotificationData> = emptyList(),
		val cardContent: CardContent = CardContent.CloudView,
		val snackbarMessage: SnackbarMessage? = null,
		val onEditListClicked: (() -> Unit)? = null,
		val isBluetoothOn: Boolean = false,
		val hasBluetoothPermission: Boolean = false,
		val scrubbing: Map<String, Boolean> = emptyMap(),
	) : DevicesListState() {
		data class NotificationData(
			val serialNumber: String,
			val name: String,
			val type: Type,
		) {
			enum class Type {
				Proximity,
				Overheat
			}
		}
	}

	// Scrolling is blocked only while a found thermometer is being scrubbed
	val allowContentScrolling: Boolean
		get() = when (this) {
			is ThermometersFound -> !scrubbing.values.any { it }
			else -> true
		}

	enum class CardContent {
		None,
		Linking,
		CloudView,
		VerifyEmail,
	}

	sealed interface FirmwareUpdateState {
		data object NotAvailable : FirmwareUpdateState
		/**
		 * showDescription mirrors critical, so only critical updates ask for a description.
		 */
		data class Available(val critical: Boolean) : FirmwareUpdateState {
			val showDescription = critical
			val text: String
				get() = if (critical) {
					"Critical Firmware Update"
				} else {
					"Update firmware"
				}
			val contentDescription: String
				get() = if (critical) {
					"Critical firmware update needed"
				} else {
					"Firmware update needed"
				}
		}

		companion object {
			/**
			 * No maps to NotAvailable, and Yes keeps its critical flag; for example, Yes with
			 * critical true gives Available(true), whose text reads "Critical Firmware Update".
			 */
			fun fromNeedsUpdate(
				needsUpdate: DevicesRepository.NeedsUpdate
			): FirmwareUpdateState = when (needsUpdate) {
				DevicesRepository.NeedsUpdate.No -> NotAvailable
				is DevicesRepository.NeedsUpdate.Yes -> Available(needsUpdate.critical)
			}
		}
	}
}
