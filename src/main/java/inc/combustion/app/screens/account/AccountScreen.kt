/*
 * Renders the account screen for one operation. A view model is built through Hilt for that
 * operation, its state flow is collected, and the current mode in that state picks which sub-view
 * fills a scaffold under a logo top bar. Create-account, account-created and account-deleted modes
 * each use a fixed informational layout, with a scrolling body above its action buttons. Every
 * other mode goes to a form whose email and password fields are derived from the mode. Typed text
 * lives in TextFieldState objects owned by the view model and passed down, so the view model reads
 * field contents directly. One guidance pair in the state names a single field, and only that
 * field gets a highlighted border and a message beneath it.
 */
package inc.combustion.app.screens.account

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicSecureTextField
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dagger.hilt.android.EntryPointAccessors
import inc.combustion.app.R
import inc.combustion.app.clearFocusOnKeyboardDismiss
import inc.combustion.app.data.AuthProvider
import inc.combustion.app.main.MainActivity
import inc.combustion.app.ui.components.ClickableTextWithInlineContent
import inc.combustion.app.ui.components.CombustionDialog
import inc.combustion.app.ui.components.CombustionLabel
import inc.combustion.app.ui.components.CombustionTopBar
import inc.combustion.app.ui.components.CombustionTopBarTitle
import inc.combustion.app.ui.components.PrimaryTextButton
import inc.combustion.app.ui.components.combustionsnackbar.SnackbarMessageHandler
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.Typography

//region hilt view model helper

/**
 * Returns the Hilt view model for this screen given a specified operation
 */
@Composable
fun accountHiltViewModel(operation: AccountViewModel.Operation): AccountViewModelInterface {
    // The factory comes from a Hilt entry point on the hosting activity, so the composition's
    // LocalContext must itself be an Activity; otherwise the cast throws.
    val factory = EntryPointAccessors.fromActivity(
        LocalContext.current as Activity,
        MainActivity.ViewModelFactoryProvider::class.java
    ).accountViewModelFactory()

    // viewModel() keys the instance to the current ViewModelStoreOwner by class, so the factory,
    // and with it the operation, is only used when no AccountViewModel exists yet in that store;
    // later calls get the existing instance back.
    return androidx.lifecycle.viewmodel.compose.viewModel<AccountViewModel>(
        factory = AccountViewModel.provideFactory(factory, operation)
    )
}

//endregion

/**
 * Account screen for the given operation
 */
@Composable
fun AccountScreen(operation: AccountViewModel.Operation) {
    // AccountView only sees the interface, so any implementation of AccountViewModelInterface can
    // drive the same layout.
    val avm = accountHiltViewModel(operation = operation)
    AccountView(avmi = avm)
}

/**
 * Collects the state, installs back, dialog and snackbar handling from it, then places the title
 * and the mode-specific body inside a scaffold.
 */
@Composable
internal fun AccountView(
    avmi: AccountViewModelInterface,
    modifier: Modifier = Modifier
) {
    // Every new emission recomposes this function, and all texts, callbacks and the mode below are
    // read from this single snapshot.
    val state by avmi.stateFlow.collectAsState()

    // The back handler exists only while the state supplies one; when it is null, the back press
    // goes to whatever handler is registered further out.
    state.customBackHandler?.let { customBackHandler ->
        BackHandler(enabled = true, onBack = customBackHandler)
    }

    // The dialog stays on screen for as long as the state carries a configuration, so closing it
    // depends on the view model clearing that value.
    state.dialogConfiguration?.let { dialogConfig ->
        CombustionDialog(dialogConfig)
    }

    // The current message is passed on each recomposition, and a dismissal is routed to
    // onDismissSnackbarClick so the view model can update its state.
    SnackbarMessageHandler(message = state.snackbarMessage, onDismissSnackbar = {
        avmi.onDismissSnackbarClick()
    })

    // Both terminal modes hide the back arrow, which leaves the view's own Finish or OK button as
    // the way forward.
    val showBackButton =
        state.mode !is AccountState.Mode.AccountCreated && state.mode !is AccountState.Mode.AccountDeleted

    Scaffold(topBar = {
        CombustionTopBar(
            title = CombustionTopBarTitle.Image(R.drawable.combustion_logo_large),
            onBackButtonClick = if (showBackButton) {
                { avmi.onBackClick() }
            } else {
                null
            },
            commitButton = null,
            containerColor = MaterialTheme.combustionColors.backgroundPrimary
        )
    }) { innerPadding ->
        val userScreenModifier = modifier
            .background(color = MaterialTheme.combustionColors.backgroundPrimary)
            .padding(top = innerPadding.calculateTopPadding(), bottom = innerPadding.calculateBottomPadding())
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .fillMaxHeight()
        // Only the top and bottom scaffold insets are applied, and the horizontal margin is a
        // fixed 24 dp on each side.
        Column(
            modifier = userScreenModifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The title is shown above the body in every mode, including the informational ones.
            CombustionLabel(
                text = state.title,
                style = Typography.titleMedium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp, top = 16.dp)
            )

            // Three modes get dedicated layouts and all others fall through to the form, which
            // itself renders nothing for modes it does not list.
            when (state.mode) {
                is AccountState.Mode.CreateAccount -> {
                    // Here the state's confirm callback becomes the "Continue with Email" action,
                    // and the switch button always reads "Sign in", whatever switchModesButtonText
                    // holds.
                    CreateAccountView(
                        onWhatIsLinkingClick = state.onWhatIsLinkingClick,
                        onContinueWithEmailClick = state.onConfirmClick,
                        onSwitchModesButton = Pair("Sign in") { avmi.onChangeModeClick() },
                        onSignInWithGoogleClick = state.onSignInWithGoogleClick
                    )
                }

                is AccountState.Mode.AccountCreated -> {
                    // state is a delegated local, so Kotlin cannot smart-cast state.mode inside
                    // the branch, and the explicit cast is needed to reach onFinishClick.
                    AccountCreatedView((state.mode as AccountState.Mode.AccountCreated).onFinishClick)
                }

                is AccountState.Mode.AccountDeleted -> {
                    // The same explicit cast is used to reach onOkClick for the deleted mode.
                    AccountDeletedView((state.mode as AccountState.Mode.AccountDeleted).onOkClick)
                }

                else -> AccountOperationsView(
                    state = state,
                    email = avmi.email,
                    newEmail = avmi.newEmail,
                    password = avmi.password,
                    newPassword = avmi.newPassword,
                    confirmPassword = avmi.confirmPassword,
                    onChangeModeClick = {avmi.onChangeModeClick()}
                )
            }
       }
    }
}

/**
 * Derives the set of visible fields from the mode, then stacks the body text, the fields in a
 * fixed order, the forgot-password link and the action buttons; each optional piece appears only
 * when the state supplies it.
 */
@Composable
private fun AccountOperationsView(
    state: AccountState,
    email: TextFieldState,
    newEmail: TextFieldState,
    password: TextFieldState,
    newPassword: TextFieldState,
    confirmPassword: TextFieldState,
    onChangeModeClick: ()->Unit
) {
    // Example: ChangePassword yields Password, NewPassword and ConfirmPassword, so no email field
    // is shown and three masked fields appear.
    val fields = when (state.mode) {
        AccountState.Mode.CreateEmailAccount -> setOf(
            AccountState.FieldType.Email,
            AccountState.FieldType.Password,
            AccountState.FieldType.ConfirmPassword
        )

        // Sign-in asks for email and password, but not for a confirmation.
        AccountState.Mode.SignIn -> setOf(
            AccountState.FieldType.Email,
            AccountState.FieldType.Password,
        )

        is AccountState.Mode.Authenticate -> {
            // A password is only asked for when the email provider is in use
            mutableSetOf<AccountState.FieldType>().apply {
                // Example: if authProviders holds only Google, the set stays empty, and the view
                // shows just the body text and buttons.
                if ((state.mode as AccountState.Mode.Authenticate).authProviders
                        .contains(AuthProvider.Email)
                )
                    add(
                        AccountState.FieldType.Password
                    )
            }
        }

        // Changing email shows both the current and the new address together with the password.
        AccountState.Mode.ChangeEmail -> setOf(
            AccountState.FieldType.Email,
            AccountState.FieldType.NewEmail,
            AccountState.FieldType.Password
        )

        AccountState.Mode.ChangePassword -> setOf(
            AccountState.FieldType.Password,
            AccountState.FieldType.NewPassword,
            AccountState.FieldType.ConfirmPassword
        )

        // Linking asks for a password and its confirmation but has no email field.
        AccountState.Mode.LinkAccount -> setOf(
            AccountState.FieldType.Password,
            AccountState.FieldType.ConfirmPassword
        )

        else -> {
            // Returning from the composable here leaves nothing on screen below the title for any
            // other mode, not even the body text or buttons.
            return
        }
    }

    // Show main explanatory text
    state.body?.let { body ->
        CombustionLabel(
            text = body,
            style = Typography.labelSmall,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp)
        )
    }

    // Show fields
    if (fields.contains(AccountState.FieldType.Email)) {
        // All fields receive the same guidance pair; each one compares the pair's type with its
        // own, so at most one field shows the message.
        EmailTextField(
            state = email,
            type = AccountState.FieldType.Email,
            placeholderText = "Email address",
            modifier = Modifier.fillMaxWidth(),
            guidance = state.guidance
        )
    }
    // The new address has its own TextFieldState, so the old and new emails are edited
    // independently.
    if (fields.contains(AccountState.FieldType.NewEmail)) {
        EmailTextField(
            state = newEmail,
            type = AccountState.FieldType.NewEmail,
            placeholderText = "New email address",
            modifier = Modifier.fillMaxWidth(),
            guidance = state.guidance
        )
    }
    // The order on screen is fixed by these checks, not by the set: email, new email, password,
    // new password, then confirm password.
    if (fields.contains(AccountState.FieldType.Password)) {
        PasswordField(
            state = password,
            type = AccountState.FieldType.Password,
            placeholderText = "Password",
            modifier = Modifier.fillMaxWidth(),
            guidance = state.guidance
        )
    }
    // The new password field is shown only in ChangePassword mode.
    if (fields.contains(AccountState.FieldType.NewPassword)) {
        PasswordField(
            state = newPassword,
            type = AccountState.FieldType.NewPassword,
            placeholderText = "New password",
            modifier = Modifier.fillMaxWidth(),
            guidance = state.guidance
        )
    }
    // The confirmation field uses its own state, so any comparison with the password is done by
    // whoever reads both states.
    if (fields.contains(AccountState.FieldType.ConfirmPassword)) {
        PasswordField(
            state = confirmPassword,
            type = AccountState.FieldType.ConfirmPassword,
            placeholderText = "Confirm password",
            modifier = Modifier.fillMaxWidth(),
            guidance = state.guidance
        )
    }

    // The link is a clickable label with a fixed 20 dp height, not a button; it appears only when
    // the state provides the callback.
    state.onForgotPasswordClick?.let {
        CombustionLabel(
            text = "Forgot Password",
            style = Typography.labelSmall,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .height(20.dp)
                .clickable { it() },
            color = MaterialTheme.colorScheme.primary
        )
    }

    // The 48 dp gap separates the fields from the actions even when no button follows it.
    Spacer(modifier = Modifier.height(48.dp))
    // With a null callback there is no confirm button at all; its label comes from
    // confirmButtonText.
    state.onConfirmClick?.let { onConfirmClick ->
        PrimaryTextButton(
            text = state.confirmButtonText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            onClick = onConfirmClick,
            shape = RoundedCornerShape(12.dp)
        )
    }

    // The switch button is shown whenever the state has text for it, but the click goes to the
    // onChangeModeClick lambda passed down, not to a callback in the state.
    state.switchModesButtonText?.let {
        TextButtonLookalike(
            text = it,
            onClick = onChangeModeClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
        )
    }

    // The Google button appears in any form mode whose state carries its callback.
    state.onSignInWithGoogleClick?.let {
        SignInWithGoogleButton(onClick = it)
    }
}

/**
 * Fills the informational layout with legal text carrying two web links and, when a callback is
 * given, a linking explanation with a tappable "Learn more."
 */
@Composable
private fun CreateAccountView(
    onWhatIsLinkingClick: (() -> Unit)?,
    onContinueWithEmailClick: (() -> Unit)?,

    onSwitchModesButton: Pair<String, () -> Unit>?,
    onSignInWithGoogleClick: (() -> Unit)?
) {
    // The confirm pair is built only when a continue callback exists, so a null callback removes
    // the primary button.
    InformationalView(
        onContinueWithEmailClick?.let { Pair("Continue with Email", it) },
        onSwitchModesButton,
        onSignInWithGoogle = onSignInWithGoogleClick,
        content = {
            val linkStyle = Typography.bodySmall.toSpanStyle().copy(
                color = MaterialTheme.colorScheme.primary,
                textDecoration = TextDecoration.Underline
            )

            val privacyText = buildAnnotatedString {
                // This outer style covers all four appended pieces; the nested linkStyle overrides
                // only the color and underline of the link words.
                withStyle(style = Typography.bodySmall.toSpanStyle()) {
                    append("By creating a Nordvale Account, you agree to the Nordvale ")

                    // LinkAnnotation.Url lets Text open the address itself when the span is
                    // tapped, so no click handler is needed for these links.
                    withLink(
                        LinkAnnotation.Url(
                            url = "https://maker.example/policies/terms-of-service"
                        )
                    ) {
                        withStyle(style = linkStyle) {
                            append("Terms of Service")
                        }
                    }
                    append(" and ")

                    // The second link is built the same way, with its own address.
                    withLink(
                        LinkAnnotation.Url(
                            url = "https://maker.example/policies/privacy-policy"
                        )
                    ) {
                        withStyle(style = linkStyle) {
                            append("Privacy Policy")
                        }
                    }
                    append(".")
                }

            }
            Text(
                text = privacyText,
                color = MaterialTheme.combustionColors.textPrimary,
                inlineContent = emptyMap()
            )

            onWhatIsLinkingClick?.let { cb ->
                val linkingText = buildAnnotatedString {
                    // The heading is labelMedium enlarged to 16 sp on a 21 sp line, and the
                    // trailing newline puts the paragraph on the next line.
                    withStyle(
                        style = Typography.labelMedium.copy(
                            fontSize = 16.sp,
                            lineHeight = 21.sp
                        ).toSpanStyle()
                    ) {
                        append("Linking\n")
                    }
                    withStyle(style = Typography.labelSmall.toSpanStyle()) {
                        append("Creating a Nordvale account will activate Thermometer Linking mode for this device. ")
                        // The annotation marks the clickable part of the text
                        pushStringAnnotation(tag = "link", annotation = "What is Linking?")
                        // The annotation pushed above has no matching pop, so it runs from here to
                        // the end of the text, which covers only "Learn more."
                        withStyle(
                            style = Typography.labelSmall.toSpanStyle().copy(
                                color = MaterialTheme.colorScheme.primary,
                                textDecoration = TextDecoration.Underline
                            )
                        ) {
                            append("Learn more.")
                        }
                    }
                }

                // onClick receives a character offset, and the callback fires only when that
                // offset falls inside the tagged range; for example, a tap on "Creating" finds no
                // annotation, so firstOrNull gives null and nothing happens.
                ClickableTextWithInlineContent(
                    text = linkingText,
                    inlineContent = emptyMap(),
                    color = MaterialTheme.combustionColors.textPrimary,
                    modifier = Modifier.padding(top = 24.dp),
                    onClick = { offset ->
                        linkingText.getStringAnnotations(tag = "link", start = offset, end = offset)
                            .firstOrNull()?.let { cb() }
                    }
                )
            }
        }
    )
}

@Composable
private fun AccountCreatedView(onFinishClick: () -> Unit) {
    // Only a Finish button is given, so the switch and Google buttons fall back to their null
    // defaults and are not shown.
    InformationalView(
        Pair("Finish", onFinishClick),
        content = {
            // This is a color gradient emoji!
            Text(text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 64.sp
                    )

                ) {
                    append("\uD8BE\uDF89")
                }
            })

            CombustionLabel(
                text = "Your Nordvale Account Has Been Created",
                style = Typography.labelLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 37.dp, bottom = 16.dp, start = 16.dp, end = 16.dp),
                textAlign = TextAlign.Center
            )

            CombustionLabel(
                text = "You will receive a verification email from us. Please confirm your email address to complete the setup of your account.",
                style = Typography.labelSmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                textAlign = TextAlign.Center
            )
        })
}

@Composable
private fun AccountDeletedView(onOkClick: () -> Unit) {
    // Built like the created view, with a single OK button under a large symbol and two centered
    // labels.
    InformationalView(
        Pair("OK", onOkClick),
        content = {
            // This is a color gradient emoji!
            Text(text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        fontSize = 64.sp
                    )

                ) {
                    append("\uD83D\uDC4B")
                }
            })

            CombustionLabel(
                text = "Thank you for using Nordvale",
                style = Typography.labelLarge,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 37.dp, bottom = 16.dp, start = 16.dp, end = 16.dp),
                textAlign = TextAlign.Center
            )

            CombustionLabel(
                text = "Your account has been deleted",
                style = Typography.labelSmall,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                textAlign = TextAlign.Center
            )
        })
}

/**
 * Lays out caller content in a scrolling area with up to three optional actions and a bottom
 * spacer under it.
 */
@Composable
private fun InformationalView(
    onConfirm: Pair<String, () -> Unit>?,
    onSwitchModesButton: Pair<String, () -> Unit>? = null,
    onSignInWithGoogle: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // spacedBy puts 12 dp between the content block and each button that is present.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {   // scrollable content, then the confirm, switch modes and sign in with google buttons
        // Because this column is weighted, it takes whatever height is left after the buttons and
        // spacer, so long content scrolls while the buttons stay visible beneath it.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            content()
        }

        // Each action is optional, and a null pair renders nothing, with no empty space left in
        // its place.
        onConfirm?.let {
            PrimaryTextButton(
                text = it.first,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(vertical = 14.dp),
                shape = RoundedCornerShape(12.dp),
                onClick = it.second
            )
        }

        onSwitchModesButton?.let {
            TextButtonLookalike(
                text = it.first,
                onClick = it.second,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 12.dp)
            )
        }

        // The Google button always sits last, below the confirm and switch buttons.
        onSignInWithGoogle?.let { SignInWithGoogleButton(onClick = it) }

        // The 64 dp spacer keeps the last button clear of the bottom edge.
        Spacer(modifier = Modifier.height(64.dp))
    }
}

/**
 * Wraps the shared text field with an email keyboard and the 12 dp rounded look, adding a border
 * and a message when guidance targets this field.
 */
@Composable
private fun EmailTextField(
    state: TextFieldState,
    type: AccountState.FieldType,
    placeholderText: String,
    modifier: Modifier = Modifier,
    guidance: Pair<AccountState.FieldType, String>? = null
) {
    // Example: guidance (Password, "Too short") passed to the Email field gives null here, so that
    // field gets neither a border nor a message.
    val guidanceString = guidance?.let {
        if (guidance.first == type) {
            guidance.second
        } else null
    }

    // The border is drawn on the outer modifier and the filled background in the decorator, so the
    // highlight rings the rounded field.
    CombustionTextField2(
        state = state,
        keyboardType = KeyboardType.Email,
        modifier = modifier
            .padding(bottom = 16.dp)
            .then(
                guidanceString?.let {
                    Modifier.border(
                        1.dp,
                        MaterialTheme.combustionColors.entryGuidance,
                        RoundedCornerShape(12.dp)
                    )
                } ?: modifier),
        decoratorModifier = Modifier
            .background(
                MaterialTheme.combustionColors.backgroundSecondary,
                RoundedCornerShape(12.dp)
            )
            .padding(10.dp),
        placeholder = {
            Text(
                text = placeholderText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = Typography.bodySmall
            )
        },
        style = Typography.bodySmall.copy(
            color = MaterialTheme.combustionColors.textPrimary
        )
    )

    // The message is placed under the field, inside the same parent column.
    guidanceString?.let { GuidanceText(it) }
}

/**
 * This always behaves like it has an implicit "IME action clear focus" option
 */
@Composable
private fun CombustionTextField2(
    state: TextFieldState,
    style: TextStyle,
    keyboardType: KeyboardType,
    modifier: Modifier = Modifier,
    decoratorModifier: Modifier = Modifier,
    onCommit: (()->Unit)? = null,
    placeholder: @Composable () -> Unit
) {
    // The focus manager is used by the keyboard action below to end editing.
    val focusManager = LocalFocusManager.current
    // The remembered flag makes onCommit fire only when focus goes from true to false, not on the
    // first unfocused report when the field is attached.
    var isFocused by remember { mutableStateOf(false) }
    // EmailTextField passes no onCommit, so for email fields a loss of focus only resets the flag.
    BasicTextField(
        state = state,
        modifier = modifier
            .defaultMinSize(minWidth = 1.dp)
            .clearFocusOnKeyboardDismiss {}
            .onFocusChanged {
                // The flag records that the field has held focus at least once since its last
                // commit.
                if (it.isFocused) {
                    isFocused = true
                } else {
                    if (isFocused) {
                        // Losing focus is treated like a commit
                        isFocused = false
                        onCommit?.invoke()
                    }
                }
            },
        textStyle = style,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        onKeyboardAction = { performDefaultAction ->
            focusManager.clearFocus()

            performDefaultAction()
        },
        lineLimits = TextFieldLineLimits.SingleLine,
        cursorBrush = SolidColor(MaterialTheme.combustionColors.textPrimary),
        decorator = { innerTextField ->
            Row(
                modifier = decoratorModifier,
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placeholder is drawn beneath the inner text in the same Box and only
                    // while the state is empty, so the first typed character hides it.
                    if (state.text.isEmpty()) {
                        placeholder()
                    }
                    innerTextField()
                }
            }


        }
    )
}

/**
 * Uses BasicSecureTextField, so the entry is masked; it does not go through CombustionTextField2,
 * so there is no focus-loss commit or keyboard-action handling here, and the decorator is written
 * inline.
 */
@Composable
private fun PasswordField(
    state: TextFieldState,
    type: AccountState.FieldType,
    placeholderText: String,
    modifier: Modifier = Modifier,
    guidance: Pair<AccountState.FieldType, String>? = null
) {
    // The same rule as for email applies: the message is kept only when the guidance names this
    // field's type.
    val guidanceString = guidance?.let {
        if (guidance.first == type) {
            guidance.second
        } else null
    }

    // The guidance border is applied before the minimum width and the keyboard-dismiss focus
    // handling are added.
    BasicSecureTextField(
        state = state,
        modifier = modifier
            .padding(bottom = 16.dp)
            .then(
                guidanceString?.let {
                    Modifier.border(
                        1.dp,
                        MaterialTheme.combustionColors.entryGuidance,
                        RoundedCornerShape(12.dp)
                    )
                } ?: modifier
            )
            .defaultMinSize(minWidth = 1.dp)
            .clearFocusOnKeyboardDismiss {},
        textStyle = Typography.bodySmall.copy(
            color = MaterialTheme.combustionColors.textPrimary
        ),
        cursorBrush = SolidColor(MaterialTheme.combustionColors.textPrimary),

        decorator = { innerTextField ->
            Row(
                modifier = Modifier
                    .background(
                        MaterialTheme.combustionColors.backgroundSecondary,
                        RoundedCornerShape(12.dp)
                    )
                    .padding(10.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // The placeholder follows the same rule as in the plain field and is shown
                    // only while no character has been entered.
                    if (state.text.isEmpty()) {
                        Text(
                            text = placeholderText,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = Typography.bodySmall
                        )
                    }
                    innerTextField()
                }
            }


        }
    )

    // The message appears under the password field, just as it does for email.
    guidanceString?.let { GuidanceText(text = it) }
}

/**
 * Shared by both field types, so guidance messages look the same everywhere: small text, full
 * width, in the guidance color.
 */
@Composable
private fun GuidanceText(text: String) {
    CombustionLabel(
        text = text,
        style = Typography.labelSmall,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        color = MaterialTheme.combustionColors.entryGuidance
    )
}

/**
 * A Material Button with text-button colors and a fill that matches the screen background, which
 * keeps the Button's size and padding while it reads as a text link.
 */
@Composable
private fun TextButtonLookalike(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Primary color marks this as a secondary action, next to the filled confirm button.
    val textColor = MaterialTheme.colorScheme.primary

    Button(
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(
            contentColor = textColor,
            containerColor = MaterialTheme.combustionColors.backgroundPrimary
        ),
        shape = RoundedCornerShape(12.dp),
        modifier = modifier
    ) {
        Text(text = text, style = Typography.labelMedium)
    }
}

/**
 * A full-width button with the secondary background and a centered sign-in image as its only
 * content.
 */
@Composable
private fun SignInWithGoogleButton(onClick: () -> Unit) {
    val textColor = MaterialTheme.combustionColors.textPrimary

    Button(
        onClick = onClick,
        colors = ButtonDefaults.textButtonColors(
            contentColor = textColor,
            containerColor = MaterialTheme.combustionColors.backgroundSecondary
        ),
        shape = RoundedCornerShape(12.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                space = 8.dp,
                alignment = Alignment.CenterHorizontally
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The drawable id is held in remembered int state, starts at the light variant and is
            // read through intValue for the painter.
            val resId = remember {
                mutableIntStateOf(R.drawable.sign_in_with_google_normal_light)
            }

            // on below line we are creating an image view and passing resource id as image.
            Image(
                // on below line we are setting image resource
                painter = painterResource(id = resId.intValue),

                // on below line we are adding content description.
                contentDescription = "sign with google",
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .height(22.dp)
            )
        }
    }
}

/**
 * The preview passes no-op callbacks for every parameter, so the create-account layout is shown
 * with all of its optional parts.
 */
@Preview(
    showSystemUi = true,
    showBackground = true
)
@Composable
private fun CreateAccountViewPreview() {
    // The app theme wraps the preview so the theme colors read by the children resolve as they do
    // in the running app.
    CombustionIncTheme {
        CreateAccountView(
            onContinueWithEmailClick = { },
            onWhatIsLinkingClick = { },
            onSignInWithGoogleClick = { },
            onSwitchModesButton = Pair("Sign in") {

            }
        )
    }
}
