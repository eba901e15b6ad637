/*
 * Declares one annotated preview that renders SettingsAccountView through previewWithTheme, backed
 * by a PreviewSettingsAccountViewModel that holds fixed state.
 */
package inc.combustion.app.screens.settings

internal object SettingsAccountScreenPreviews {

    @DayNightPreviews
    internal val `Sign in to your account` by previewWithTheme {
        // The state marks the user as signed in and gives an email address plus sign-out,
        // change-email, change-password and delete-account callbacks, each an empty lambda.
        SettingsAccountView(
            viewModel = PreviewSettingsAccountViewModel(
                state = SettingsAccountState(
                    isUserSignedIn = true,
                    onSignOutClick = {},
                    emailAddress = "preview@account.example",

                    onChangeEmailAddressClick = {},
                    onChangePasswordClick = {},
                    onDeleteAccountClick = {},
                )
            )
        )
    }

}
