/*
 * Holds fixed composable lambdas that draw a sample Bluetooth ButtonCard with an empty click
 * handler and layer it into themed and margin-wrapped variants. The lambdas refer to each other
 * through the object's fields, so each layer is built once and shared.
 */
package inc.combustion.app.ui.components

import androidx.compose.runtime.Composable
import inc.combustion.app.ui.theme.CombustionIncTheme

internal object ComposableSingletonsCombustionButtonKt {
    internal val lambda1: @Composable () -> Unit = {
        ButtonCard(
            title = "Allow Bluetooth",
            body = "Please enable Bluetooth in the Combustion App Settings.",
            buttonLabel = "Open Settings",
            onClick = { }
        )
    }

    /**
     * Same card content as lambda1; only this copy is wrapped, by lambda3, in the medium
     * horizontal margin.
     */
    internal val lambda2: @Composable () -> Unit = {
        ButtonCard(
            title = "Allow Bluetooth",
            body = "Please enable Bluetooth in the Combustion App Settings.",
            buttonLabel = "Open Settings",
            onClick = { }
        )
    }

    internal val lambda3: @Composable () -> Unit = {
        BackgroundMediumHorizontalMargin(
            content = ComposableSingletonsCombustionButtonKt.lambda2
        )
    }

    /**
     * Draws two cards one after the other: lambda1 bare under the dark theme, then lambda3 under
     * the light theme, so only the light card has the margin.
     */
    internal val lambda4: @Composable () -> Unit = {
        CombustionIncTheme(
            darkTheme = true,
            content = ComposableSingletonsCombustionButtonKt.lambda1
        )
        CombustionIncTheme(
            darkTheme = false,
            content = ComposableSingletonsCombustionButtonKt.lambda3
        )
    }

    internal val lambda5: @Composable () -> Unit = {
        CombustionButtonPreviewView()
    }

    /**
     * Puts CombustionButtonPreviewView, through lambda5, inside the large horizontal margin.
     */
    internal val lambda6: @Composable () -> Unit = {
        BackgroundLargeHorizontalMargin(
            content = ComposableSingletonsCombustionButtonKt.lambda5
        )
    }
}
