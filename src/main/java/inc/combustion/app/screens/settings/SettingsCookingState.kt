/*
 * Describes the cooking settings page as data: the current keep-screen-on flag and its toggle
 * callback become one item group with a footer explaining the battery cost.
 */
package inc.combustion.app.screens.settings

data class SettingsCookingState(
    val keepScreenOn: Boolean,
    val onKeepScreenOn: (Boolean) -> Unit
) {

    /**
     * Rebuilt on every read, so a copy with a new keepScreenOn yields a switch showing that value.
     */
    val content get() = listOf(cookingSettingsItemGroup)

    private val cookingSettingsItemGroup
        get() =
            SettingsItemGroup(
                listOf(
                    SettingsItem.BinarySetting(
                        "Screen On While Cooking",
                        value = keepScreenOn,
                        onClick = onKeepScreenOn
                    )
                ),
                footer = "When enabled, your device's screen will not lock. " +
                        "You can still lock it manually. " +
                        "Your device will use more battery power when this option is enabled."
            )
}
