/*
 * Holds the state of the linked-probes settings screen and turns it into two setting groups. The
 * first lists the linked probes with their last-seen text. The second is a navigation row that
 * counts the probes that are unlinked but active.
 */
package inc.combustion.app.screens.settings

import inc.combustion.app.data.DeviceMetadata
import inc.combustion.app.data.Timestamp
import inc.combustion.app.data.lastSeenDescription
import inc.combustion.app.managers.ProbeSyncManager

data class SettingsLinkedProbesState(
    val probes: Map<String, SettingsLinkingItem>,
    val onUnlinkedProbesClicked: () -> Unit,
    val isDialogOpenFor: DialogOptions? = null,
    val currentTime: Timestamp = Timestamp(),
) {

    data class DialogOptions(
        val displayName: String,
        val serialNumber: String,
    )

    data class SettingsLinkingItem(
        val metadata: DeviceMetadata,
        val preferences: ProbeSyncManager.PreferencesData,
        val onClick: () -> Unit,
    ) {
        /**
         * Equality ignores onClick, so items with the same metadata and preferences are equal even
         * when their click lambdas are different instances.
         */
        override fun equals(other: Any?): Boolean {
            return other is SettingsLinkingItem
                    && other.metadata == metadata
                    && other.preferences == preferences
        }

        /**
         * Hashing only the metadata stays consistent with equals, because equal items always have
         * equal metadata.
         */
        override fun hashCode() = metadata.hashCode()
    }

    /**
     * This is recomputed from the probes map on every read, and nothing is cached.
     */
    val content: List<SettingsItemGroup>
        get() {
            val linked = probes.values
                .filter { it.metadata.isLinked }

            // Example: take one linked probe, one unlinked active probe and one unlinked inactive
            // probe. The first group holds one button, and the navigation row shows "1".
            return listOf(
                SettingsItemGroup(
                    items = linked
                        .map {
                            // The title falls back to the serial number when the preferences hold
                            // no name.
                            SettingsItem.Button(
                                title = it.preferences.name ?: it.metadata.serialNumber,
                                body = it.metadata.lastSeenDescription,
                                onClick = it.onClick,
                            )
                        },
                    placeholderText = "You have no linked thermometers.",
                    header = "THERMOMETERS",
                ),
                SettingsItemGroup(
                    items = listOf(
                        SettingsItem.Navigation(
                            title = "Unlinked Thermometers",
                            text = probes.values
                                .count { !it.metadata.isLinked && it.metadata.isActive }
                                .toString(),
                            onClick = onUnlinkedProbesClicked,
                        )
                    ),
                )
            )
        }
}
