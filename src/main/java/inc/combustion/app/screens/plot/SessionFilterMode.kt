/*
 * Lists the two session filter choices, NONE and CURRENT.
 */
package inc.combustion.app.screens.plot

enum class SessionFilterMode {
    NONE,
    CURRENT,
}
