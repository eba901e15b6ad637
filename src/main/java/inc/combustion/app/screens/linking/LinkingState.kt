/*
 * Immutable linking screen state: the step shown and whether linking is activated.
 */
package inc.combustion.app.screens.linking

data class LinkingState(
    val step: Step = Step.WhatIsLinking,
    val isLinkingActivated: Boolean = false
) {
    enum class Step {
        WhatIsLinking,
        HowDoILink
    }
}
