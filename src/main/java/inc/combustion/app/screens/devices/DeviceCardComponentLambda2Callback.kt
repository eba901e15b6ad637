/*
 * Supplies a DeviceScrubbing callback that ignores its argument entirely.
 */
package inc.combustion.app.screens.devices

import inc.combustion.app.screens.devices.devicecard.DeviceScrubbing

internal val DeviceCardComponentLambda2Callback: (DeviceScrubbing) -> Unit = {
}
