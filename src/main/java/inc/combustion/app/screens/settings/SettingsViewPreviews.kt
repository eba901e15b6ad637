/*
 * Declares two annotated previews of SettingsView, each rendered through previewWithTheme with a
 * fixed settings list and an empty back-button callback.
 */
package inc.combustion.app.screens.settings

internal object SettingsViewPreviews {

    @DayNightPreviews
    internal val `Content` by previewWithTheme {

        // A single group holds seven items, one each of seven SettingsItem kinds: text, external
        // link, navigation, version, binary setting, button and the HowToUseRemoteViewingPanel
        // object.
        SettingsView(
            title = "Settings",
            settings = listOf(
                SettingsItemGroup(
                    items = listOf(
                        SettingsItem.Text("Title", "Last seen 1 hour ago", "-44.0"),
                        SettingsItem.ExternalLink("External", onClick = {}),
                        SettingsItem.Navigation("Navigation", "1", onClick = {}),
                        SettingsItem.Version("Version", value = "v1.2.3"),
                        SettingsItem.BinarySetting("Binary Setting", value = true, onClick = {}),
                        SettingsItem.Button("Title", body = "Body", onClick = {}),
                        SettingsItem.HowToUseRemoteViewingPanel
                    )
                )
            ),
            onBackButtonClick = {}
        )

    }

    @DayNightPreviews
    internal val `No Thermometers - Empty Expandable Group` by previewWithTheme {

        // The group has no items but sets placeholderText and header, so this preview feeds
        // SettingsView an empty group along with its placeholder and header.
        SettingsView(
            title = "Settings",
            settings = listOf(
                SettingsItemGroup(
                    items = emptyList(),
                    placeholderText = "You have no linked thermometers",
                    header = "THERMOMETERS",
                )
            ),
            onBackButtonClick = {}
        )

    }

}
