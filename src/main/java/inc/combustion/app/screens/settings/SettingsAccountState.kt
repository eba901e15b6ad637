/*
 * Holds the account settings screen's inputs (signed-in flag, email, optional callbacks, dialog
 * and snackbar) and builds from them the ordered groups of setting rows to show. The groups are
 * account details, then an optional verification or remote-viewing group, then sign out, then
 * delete account. Which callbacks are null decides which rows and groups appear.
 */
package inc.combustion.app.screens.settings

import inc.combustion.app.ui.components.DialogConfiguration
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessage

data class SettingsAccountState(
    val isUserSignedIn: Boolean,
    val onResendVerificationEmailClick: (() -> Unit)? = null,
    val emailAddress: String? = null,
    val dialogConfiguration: DialogConfiguration? = null,
    val onChangeEmailAddressClick: (() -> Unit)?,
    val onChangePasswordClick: (() -> Unit)?,
    val onSignOutClick: () -> Unit,
    val onDeleteAccountClick: () -> Unit,
    val snackbarMessage: SnackbarMessage? = null
) {
    /**
     * A getter with no backing field, so the groups and items are rebuilt on every read.
     */
    val content: List<SettingsItemGroup>
        get() {

            // The resend callback wins. When it is set, the middle group is a verify-email prompt
            // with no footer. Otherwise a signed-in user gets the remote-viewing panel with a
            // connectivity footer, and a signed-out user gets no middle group.
            val remoteViewingCell = onResendVerificationEmailClick?.let {
                Pair(
                    SettingsItem.VerifyEmailCallToAction(onClick = onResendVerificationEmailClick),
                    null
                )
            } ?: run {
                if(isUserSignedIn) {
                    Pair(SettingsItem.HowToUseRemoteViewingPanel, "Internet connection required to use MeatNet Cloud Remote Viewing.")
                } else {
                    null
                }
            }

            // Sign out and delete are always added, so the list holds four groups, or three when
            // remoteViewingCell is null.
            return buildList {

                // Account Actions

                this += SettingsItemGroup(
                    items = buildList {
                        // The email row is always present, even when emailAddress is null.
                        this += SettingsItem.Text("Email", null, emailAddress, false)
                        // Password comes before email, so with both callbacks set the first group
                        // has three rows in that order.
                        onChangePasswordClick?.let {
                            this += SettingsItem.ExternalLink("Change Password", onClick = it)
                        }
                        onChangeEmailAddressClick?.let {
                            this += SettingsItem.ExternalLink("Change Email", onClick = it)
                        }
                    }
                )

                remoteViewingCell?.let {
                    this += SettingsItemGroup(
                        items = listOf(remoteViewingCell.first),
                        footer = it.second
                    )
                }

                // Sign Out

                this += SettingsItemGroup(
                    items = listOf(
                        SettingsItem.ExternalLink("Sign Out", onClick = onSignOutClick)
                    )
                )

                // Delete Account

                this += SettingsItemGroup(
                    items = listOf(
                        SettingsItem.ExternalLink("Delete Account", onClick = onDeleteAccountClick)
                    ),
                    footer = "Deleting your account will remove your account details and all associated MeatNet Cloud data from Example Labs servers. Linked devices will not be affected."
                )
            }
        }
}
