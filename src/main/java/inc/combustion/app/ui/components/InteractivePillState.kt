/*
 * Four display states for a pill, including static and disabled.
 */
package inc.combustion.app.ui.components

enum class InteractivePillState {
    SELECTED,
    DESELECTED,
    STATIC,
    DISABLED
}
