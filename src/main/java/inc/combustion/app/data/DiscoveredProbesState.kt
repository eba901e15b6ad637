/*
 * Pairs a linking-enabled flag with a list of probe strings, empty by default.
 */
package inc.combustion.app.data

data class DiscoveredProbesState (
    val isLinkingEnabled: Boolean,
    val probes: List<String> = listOf()
)
