/*
 * Provides a themed single-field text input built on BasicTextField, with an optional show/hide
 * toggle for masked text, plus a preview of three configurations. The field holds no text or
 * visibility state of its own. The caller passes in the value and the isVisible flag, and edits
 * and toggle clicks go back out through onValueChange and onVisibilityChange. BasicTextField
 * handles editing, while its decorationBox wraps the inner text in the Material 3 DecorationBox
 * for placeholder, colors, padding and the trailing icon. Both layers get the same value,
 * transformation and interaction source, so the decoration stays in step with the text.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.theme.CombustionIncTheme
import inc.combustion.app.ui.theme.combustionColors

/**
 * Renders the field. When isVisible is false the characters are masked. A trailing eye icon is
 * added only when onVisibilityChange is non-null. The cursor brush uses textStyle.color, so the
 * cursor always matches the text color. defaultMinSize gives the field at least 1dp of width when
 * the modifier sets none.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CombustionTextField(
    value: String,
    onValueChange: (String) -> Unit,
    textStyle: TextStyle,
    modifier: Modifier = Modifier,
    isVisible: Boolean = true,
    onVisibilityChange: ((Boolean) -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    enabled: Boolean = true,
    placeholder: @Composable () -> Unit,
    colors: TextFieldColors = TextFieldDefaults.colors(),
    contentPadding: PaddingValues = TextFieldDefaults.contentPaddingWithoutLabel(),
) {

    // One remembered source is shared by BasicTextField and DecorationBox, so focus and press
    // events from the text reach the decoration's color logic. Keeping it in remember makes it
    // survive recomposition.
    val interactionSource = remember { MutableInteractionSource() }

    // Computed once per recomposition and passed to both BasicTextField and DecorationBox. The two
    // must agree, or the decoration would judge the placeholder and layout by text that differs
    // from what is drawn.
    val visualTransformation = if (isVisible)
        VisualTransformation.None
    else
        PasswordVisualTransformation()

    // The caller's modifier is extended rather than replaced, so its size and padding still apply.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.defaultMinSize(minWidth = 1.dp),
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,

        cursorBrush = SolidColor(textStyle.color),

        decorationBox = @Composable { innerTextField ->
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = false,
                placeholder = placeholder,
                trailingIcon = if (onVisibilityChange == null) null else {
                    {
                        // Keyed on both the callback and isVisible, so the lambda is rebuilt
                        // whenever either changes. Without isVisible as a key, a cached lambda
                        // would keep negating an old value and could send the same state again.
                        // For example, with isVisible false a click calls
                        // onVisibilityChange(true).
                        val visibilityToggled = remember (onVisibilityChange, isVisible) {
                            {
                                onVisibilityChange(!isVisible)
                            }
                        }

                        IconButton(onClick = visibilityToggled) {
                            // Shows the visibility drawable while text is shown and visibility_off
                            // while it is masked. The icon is tinted with the theme's secondary
                            // text color.
                            Icon(
                                painter = painterResource(
                                    id = if (isVisible)
                                        R.drawable.visibility
                                    else
                                        R.drawable.visibility_off
                                ),
                                contentDescription = null,
                                tint = MaterialTheme.combustionColors.textSecondary
                            )
                        }
                    }
                },
                colors = colors,
                contentPadding = contentPadding
            )
        }
    )
}

/**
 * Design-time preview only. It runs inside the app theme so that combustionColors and typography
 * resolve.
 */
@Preview
@Composable
private fun CombustionTextFieldPreview() {
    CombustionIncTheme {
        // The preview owns the password text because the field is stateless. Without writing it
        // back in onValueChange, typed characters would vanish on the next recomposition.
        var password by remember { mutableStateOf("") }
        // Starts false, so the password field first appears masked with the visibility_off icon.
        // Each toggle click flips it through onVisibilityChange.
        var passwordVisible by remember { mutableStateOf(false) }

        // Stacks three cases 16dp apart: a plain field with a fixed value and a no-op callback, a
        // password field with a working toggle, and a disabled field with half-transparent text.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Regular text field
            CombustionTextField(
                value = "Test Value",
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodyLarge.copy(
                    color = Color.White
                ),
                placeholder = {
                    Text(
                        text = "Enter text",
                        color = MaterialTheme.combustionColors.textSecondary
                    )
                }
            )

            // Password field
            CombustionTextField(
                value = password,
                onValueChange = { password = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = MaterialTheme.typography.bodyLarge.copy(
                    color = Color.White
                ),
                isVisible = passwordVisible,
                onVisibilityChange = { passwordVisible = it },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password
                ),
                placeholder = {
                    Text(
                        text = "Password",
                        color = MaterialTheme.combustionColors.textSecondary
                    )
                }
            )

            // Disabled field
            CombustionTextField(
                value = "Disabled Field",
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = false,
                textStyle = MaterialTheme.typography.bodyLarge.copy(
                    color = Color.White.copy(alpha = 0.5f)
                ),
                placeholder = {
                    Text(
                        text = "Disabled state",
                        color = MaterialTheme.combustionColors.textSecondary
                    )
                }
            )
        }
    }
}
