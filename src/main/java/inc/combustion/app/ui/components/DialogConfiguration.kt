/*
 * Holds a dialog's settings: an optional title and message, a progress flag, and up to three
 * buttons, each pairing its label text with a click callback.
 */
package inc.combustion.app.ui.components

data class DialogConfiguration(
    val title: String?,
    val message: String? = null,
    val isProgressDialog: Boolean = false,
    val onAdditionalInformationRequest: DialogRequest? = null,
    val onDismissRequest: DialogRequest? = null,
    val onConfirmRequest: DialogRequest? = null
) {
    data class DialogRequest(
        val text: String,
        val onClick: () -> Unit
    )
}
