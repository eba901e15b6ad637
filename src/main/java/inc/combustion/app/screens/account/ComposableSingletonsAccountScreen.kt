/*
 * Defines composable content for the account screens and a preview of the account view. The
 * remote-viewing guidance card is passed to a Card as its content and followed by a note that an
 * internet connection is needed. The deletion notice is one annotated string styled as small body
 * text, with a bulleted list of erased data. The sign-in row content shows the Google logo and
 * label. The preview builds a fixed AccountState and renders AccountView through
 * PreviewAccountViewModel, with empty callbacks.
 */
package inc.combustion.app.screens.account

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import inc.combustion.app.R
import inc.combustion.app.data.AuthProvider
import inc.combustion.app.ui.components.BodyNormalSecondaryText
import inc.combustion.app.ui.components.BulletedList
import inc.combustion.app.ui.components.HowToUseRemoteViewingCard
import inc.combustion.app.ui.theme.combustionColors
import inc.combustion.app.ui.theme.Typography

/**
 * Takes a ColumnScope receiver because lambda-2 hands it to Card as the card's content.
 */
internal val `lambda-1`: @Composable ColumnScope.() -> Unit = {
  HowToUseRemoteViewingCard(Modifier.padding(16.dp))
}

/**
 * The note is inset 16 dp to line up with the card's inner padding, and its 14.4 sp line height is
 * 1.2 times the 12 sp font size.
 */
internal val `lambda-2`: @Composable () -> Unit = {
  Card(
    colors = CardDefaults.cardColors(
      containerColor = MaterialTheme.combustionColors.backgroundSecondary
    ),
    content = `lambda-1`
  )
  Spacer(modifier = Modifier.height(12.dp))
  BodyNormalSecondaryText(
    text = "Internet connection required to use MeatNet Cloud Remote Viewing.",
    modifier = Modifier.padding(start = 16.dp),
    style = Typography.bodySmall.copy(
        fontSize = 12.sp,
        lineHeight = 14.4.sp
      )
  )
}

internal val `lambda-3`: @Composable () -> Unit = {
  Text(
    inlineContent = BulletedList.inlineContent,
    text = buildAnnotatedString {
      // The style is never popped, so bodySmall applies to every segment appended after it,
      // including the list and the closing sentence.
      pushStyle(style = Typography.bodySmall.toSpanStyle())
      append(text = "All records have now been expunged including:")
      // Each item text ends in a newline, so each bullet sits on its own line.
      append(BulletedList.list(
          items = listOf<BulletedList.Item>(
            BulletedList.Item(text = "Email address\n"),
            BulletedList.Item(text = "Password\n"),
            BulletedList.Item(text = "Cloud sync data\n"),
            BulletedList.Item(text = "Any other personal data\n")
          )
        ))
      // Adds a break after the list so the final sentence starts on a new line.
      append(text = "\n")
      append(text = "MeatNet Cloud has been disabled on this device.")
    }
  )
}

/**
 * A null contentDescription marks the logo as decorative, since the text beside it names the
 * provider.
 */
internal val `lambda-4`: @Composable RowScope.() -> Unit = {
  Image(
    painter = painterResource(id = R.drawable.ic_logo_google),
    contentDescription = null
  )
  Spacer(modifier = Modifier.width(10.dp))
  Text(text = "Sign in with Google", style = Typography.bodySmall)
}

// Account view with placeholder copy, for previewing
internal val `lambda-5`: @Composable () -> Unit = {
  val size = setOf<AuthProvider>(AuthProvider.Email, AuthProvider.Google)
  val state = AccountState(
    mode = AccountState.Mode.Authenticate(authProviders = size),
    title = "<Delete your account>",
    body = "<Additional explanatory copy can go here>",
    guidance = AccountState.FieldType.Password to "Please enter a password",
    confirmButtonText = "<Confirm Button Text>",
    onConfirmClick = {  },
    onSignInWithGoogleClick = null,
    customBackHandler = {  }
  )
  AccountView(PreviewAccountViewModel(state = state))
}
