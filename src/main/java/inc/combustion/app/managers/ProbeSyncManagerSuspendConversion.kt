/*
 * Calls the given two-argument ProbeData function from a suspend context.
 */
package inc.combustion.app.managers

import inc.combustion.app.data.ProbeData

private suspend fun suspendConversion0(
    function: (ProbeData, ProbeData) -> ProbeData,
    p1: ProbeData,
    p2: ProbeData
) = function(p1, p2)
