/*
 * Holds the thermometers keyed by serial number and a current time, and rebuilds on each read one
 * settings group listing the active, unlinked thermometers with their name, last-seen age and
 * signal strength.
 */
package inc.combustion.app.screens.settings

import inc.combustion.app.data.DeviceMetadata
import inc.combustion.app.data.Timestamp
import inc.combustion.app.managers.ProbeSyncManager

data class SettingsUnlinkedProbesState(
    /**
     * Dictionary of thermometers {deviceSerial -> thermometer item}.
     */
    val thermometers: Map<String, SettingsUnlinkedThermometersItem>,
    val currentTime: Timestamp = Timestamp()
) {

    /**
     * Recomputed on every access. An item must be both not linked and active to appear, so entries
     * that become linked or inactive after insertion drop out here.
     */
    private val unlinkedThermomoters : List<SettingsUnlinkedThermometersItem>
        get() = thermometers.values.filter { !it.metadata.isLinked && it.metadata.isActive }

    val content: List<SettingsItemGroup>
        get() = listOf(
            SettingsItemGroup(
                placeholderText = "You have no unlinked thermometers.",
                header = "THERMOMETERS",
                items = unlinkedThermomoters.map {
                    SettingsItem.Text(
                        title = it.preferences.name ?: "",
                        body = it.metadata.lastSeen?.let { seen -> "Last seen ${seen.differenceFromTimeString()} ago" } ?: "",
                        trailingText = it.metadata.rssi?.toInt()?.toString() ?: "--"
                    )
                }
            )
        )

    /** Combines the observation of probe metadata and probe preferences into a single object. */
    data class SettingsUnlinkedThermometersItem(
        val metadata: DeviceMetadata,
        val preferences: ProbeSyncManager.PreferencesData
    ) {
        // Hashes by metadata only
        override fun hashCode(): Int = metadata.hashCode()
    }
}
