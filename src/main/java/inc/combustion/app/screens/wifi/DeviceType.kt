/*
 * Maps a framework product type to a device category: chargers become BOOSTER and displays become
 * DISPLAY.
 */
package inc.combustion.app.screens.wifi

import inc.combustion.framework.service.CombustionProductType

enum class DeviceType {
    BOOSTER, DISPLAY, GAUGE, UNKNOWN;

    companion object {
        fun fromCombustionProductType(productType: CombustionProductType) : DeviceType {
            return when (productType) {
                CombustionProductType.CHARGER -> BOOSTER
                CombustionProductType.DISPLAY -> DISPLAY
                else -> UNKNOWN
            }
        }
    }
}
