package inc.combustion.app.ui.components.combustionsnackbar

/**
 * Text meant for the user, resolved to a String only where it is shown.
 */
data class UserMessage(private val text: String) {
    fun asString(): String = text

    companion object {
        fun from(text: String): UserMessage = UserMessage(text)
    }
}
