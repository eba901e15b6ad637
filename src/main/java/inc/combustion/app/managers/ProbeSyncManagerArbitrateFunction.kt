/*
 * Private wrapper passing cloud data first and Bluetooth data second to arbitrateData.
 */
package inc.combustion.app.managers

import inc.combustion.app.data.ProbeData

private fun ProbeSyncManager.arbitrate(
    cloudProbeData: ProbeData,
    bluetoothProbeData: ProbeData
) = arbitrateData(cloudProbeData, bluetoothProbeData)
