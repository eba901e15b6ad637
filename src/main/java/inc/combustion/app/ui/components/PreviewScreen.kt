/*
 * Builds a screen with one scrolling column: full-width buttons that each call a different
 * navigateTo method on the NavigationController held by PreviewViewModel, followed by the
 * component previews. PreviewScreen gets that view model through Hilt, so it must be hosted where
 * Hilt can supply one. The two @Preview functions render the same screen inside
 * CombustionIncTheme, once light and once dark.
 */
package inc.combustion.app.ui.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import inc.combustion.app.ui.theme.CombustionIncTheme

/**
 * Emits three preview composables in a row, each after a LargeHorizontalDivider. It has no layout
 * of its own, so their arrangement comes from the caller's container.
 */
@Composable
fun PreviewUiComponents() {
    LargeHorizontalDivider()
    CombustionTextPreview()
    
    LargeHorizontalDivider()
    CombustionTemperatureTextPreview()
    
    LargeHorizontalDivider()
    CombustionButtonPreview()
}

@Composable
fun PreviewScreen() {
    // hiltViewModel scopes the instance to the current ViewModelStoreOwner, so recompositions
    // reuse the same PreviewViewModel.
    val viewModel = hiltViewModel<PreviewViewModel>()

    BackgroundLargeHorizontalMargin {
        LazyColumn(modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally){
            // All four buttons share one lazy item, so they compose and scroll as a single block.
            // Each is 54 dp tall and separated by MediumVerticalSpacer.
            item {
                MediumVerticalSpacer()
                PrimaryTextButton(
                    text = "Launch Screen",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp),
                ) {
                    viewModel.navigation.navigateToLaunchScreen()
                }
                MediumVerticalSpacer()
                PrimaryTextButton(
                    text = "Devices List Screen",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp),
                ) {
                    viewModel.navigation.navigateToDevicesListScreen()
                }

                MediumVerticalSpacer()

                PrimaryTextButton(
                    text = "Settings Screen",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp),
                ) {
                    viewModel.navigation.navigateToSettingsScreen()
                }

                MediumVerticalSpacer()

                PrimaryTextButton(
                    text = "DFU Screen",
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(54.dp),
                ) {
                    viewModel.navigation.navigateToDfuScreen()
                }
            }

            // A second lazy item places the component previews below the buttons.
            item {
                PreviewUiComponents()
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewScreenPreview() {
    // The light and dark previews differ only in darkTheme. The dark one also sets
    // UI_MODE_NIGHT_YES in its @Preview annotation.
    CombustionIncTheme(darkTheme = false) {
        PreviewScreen()
    }
}

@Preview(showBackground = true, name = "PreviewScreenDark", uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PreviewScreenPreviewDark() {
    CombustionIncTheme(darkTheme = true) {
        PreviewScreen()
    }
}
