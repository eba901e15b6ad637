package inc.combustion.app

/**
 * Internal alias, so SwapThermometers and SwapProFileData name the same type.
 */
internal typealias SwapThermometers = SwapProFileData


/**
 * Type alias for the ProbeStatus->isVirtualCoreOverTemp property
 *
 */
internal typealias ProbeOverTemperatureState = Boolean
