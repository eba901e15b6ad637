/*
 * Lists the tint choices for settings icons: standard, accent or error.
 */
package inc.combustion.app.screens.settings

enum class SettingsIconTintColor {
    STANDARD,
    ACCENT,
    ERROR
}
