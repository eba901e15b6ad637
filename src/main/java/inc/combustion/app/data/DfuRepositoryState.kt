/*
 * Pairs the current firmware version for each product type with a set of firmware-update device
 * identifiers.
 */
package inc.combustion.app.data

import inc.combustion.framework.service.CombustionProductType
import inc.combustion.framework.service.FirmwareVersion

data class DfuRepositoryState(
    val currentFirmwareVersions: HashMap<CombustionProductType, FirmwareVersion>,
    val dfuDevices: Set<String>
)
