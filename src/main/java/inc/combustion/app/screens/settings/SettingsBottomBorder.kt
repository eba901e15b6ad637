/*
 * Three bottom-border styles; isProgress is true only for PROGRESS.
 */
package inc.combustion.app.screens.settings

enum class SettingsBottomBorder {
    SOLID,
    PROGRESS,
    NONE;

    val isProgress: Boolean
        get() = this == PROGRESS
}
