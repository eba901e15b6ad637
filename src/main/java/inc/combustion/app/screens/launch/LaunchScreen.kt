/*
 * Renders a three-step onboarding screen (welcome, Bluetooth permission, notification permission)
 * whose text and layout are chosen from the view state exposed by a LaunchViewModelInterface.
 * LaunchScreen gets the real view model from Hilt and hands it to LaunchScreenView, which collects
 * the state flow, picks title, description and button text for the current step, and lays out
 * scrollable content above a fixed button and pager dots. The button only forwards clicks to
 * onContinueButtonClick, and whatever state the view model emits next is recomposed here. The
 * previews pass anonymous implementations with a fixed state and a no-op click.
 */
package inc.combustion.app.screens.launch

import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import inc.combustion.app.R
import inc.combustion.app.ui.components.BackgroundLargeHorizontalMargin
import inc.combustion.app.ui.components.BodyBoldNormalSecondaryText
import inc.combustion.app.ui.components.BodyNormalSecondaryText
import inc.combustion.app.ui.components.BodyNormalText
import inc.combustion.app.ui.components.IconSmallSquarePrimary
import inc.combustion.app.ui.components.LargeTitle
import inc.combustion.app.ui.components.PrimaryTextButton
import inc.combustion.app.ui.theme.CombustionIncTheme
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun LaunchScreen() {
    // Resolving the view model here lets LaunchScreenView depend only on the interface, which is
    // what allows the previews below to render it without Hilt.
    val vm = hiltViewModel<LaunchViewModel>()
    LaunchScreenView(vm)
}

@Composable
internal fun LaunchScreenView(lvmi: LaunchViewModelInterface) {

    // collectAsState subscribes to the StateFlow and triggers recomposition on each new value;
    // state.value is read several times below, always from the same snapshot.
    val state = lvmi.state.collectAsState()

    // Each of the three when branches assigns all four of these, so the initial values are never
    // shown.
    var showPermissions = true
    var title = ""
    var description = ""
    var buttonText = ""

    // True on API 30 (Android 11) and below; it selects the legacy Bluetooth title and description
    // and makes PermissionList label its first item "Location" instead of "Bluetooth".
    val showLegacyBluetooth = Build.VERSION.SDK_INT <= Build.VERSION_CODES.R

    // stringResource is a composable call, so the strings are resolved inside the branches rather
    // than stored in the state.
    when(state.value.viewState) {
        LaunchState.ViewState.WELCOME -> {
            showPermissions = true
            // Only the app name comes from resources; the surrounding "Welcome to " and "!" are
            // fixed English text.
            title = "Welcome to " + stringResource(id = R.string.app_name) + "!"
            description = stringResource(id = R.string.launch_welcome_description)
            buttonText = stringResource(id = R.string.launch_welcome_button_text)
        }
        LaunchState.ViewState.BLUETOOTH_PERMISSIONS -> {
            // The permission list appears only on the welcome step; the later steps explain a
            // single permission through the description instead.
            showPermissions = false
            title = if (showLegacyBluetooth) {
                stringResource(id = R.string.launch_bluetooth_title_legacy)
            } else {
                stringResource(id = R.string.launch_bluetooth_title)
            }
            description = if (showLegacyBluetooth) {
                stringResource(id = R.string.launch_bluetooth_description_legacy)
            } else {
                stringResource(id = R.string.launch_bluetooth_description)
            }
            buttonText = stringResource(id = R.string.launch_bluetooth_button_text)
        }
        LaunchState.ViewState.NOTIFICATION_PERMISSIONS -> {
            showPermissions = false
            title = stringResource(id = R.string.launch_notification_title)
            description = stringResource(id = R.string.launch_notification_description)
            buttonText = stringResource(id = R.string.launch_notification_button_text)
        }
    }

    // The outer column holds the weighted scroll area, the button and the dots, spaced 12dp apart.
    BackgroundLargeHorizontalMargin {
        Column(modifier = Modifier.padding(top=45.dp, bottom=24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)) {
            // Split the top and bottom (buttons) so that the buttons are always at the
            // bottom of the screen

            Column(modifier = Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // Logo on the welcome screen
                if (state.value.viewState == LaunchState.ViewState.WELCOME) {
                    // Only the welcome step shows the logo; the other steps get an 80dp spacer so
                    // their title still sits below the top edge.
                    Image(
                        painter = painterResource(id = R.drawable.combustion_logo_large),
                        contentDescription = "Scanning Probe",
                        modifier = Modifier,
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
                    )
                } else {
                    // add some space for no Image
                    Spacer(modifier = Modifier.height(80.dp))
                }

                // Text is centered only on the welcome step; the permission steps use start
                // alignment.
                Description(
                    title = title,
                    body = description,
                    centerText = state.value.viewState == LaunchState.ViewState.WELCOME
                )
                // showPermissions is true only in the WELCOME branch.
                if (showPermissions) {
                    PermissionList(showLegacyBluetooth)
                }
            }

            // Button
            PrimaryTextButton(text = buttonText,
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(vertical = 14.dp),
                shape = RoundedCornerShape(12.dp)) {
                // The screen changes no state itself; any move to the next step depends on what
                // the view model emits after this call.
                lvmi.onContinueButtonClick()
            }

            // Bottom Pager Dots
            PagerDots(emphasizedIndex = getProgressIndex(state.value.viewState),
                modifier = Modifier.padding(vertical = 10.dp))
        }
    }

}

/**
 * Applies one alignment to both the title and the body so they always line up with each other.
 */
@Composable
private fun Description(title: String, body: String, centerText: Boolean) {
    val textAlign = if (centerText) TextAlign.Center else TextAlign.Start
    LargeTitle(text = title, textAlign = textAlign)
    BodyNormalText(text = body, textAlign = textAlign)
}

@Composable
private fun PermissionList(showLegacyBluetooth: Boolean = false) {
    val locationOrBluetoothTitle = if (showLegacyBluetooth) {
        "Location"
    } else {
        "Bluetooth"
    }
    // The 32dp top padding separates the list from the description above it, and 32dp spacing
    // separates the two rows.
    Column(modifier = Modifier.fillMaxWidth().padding(top=32.dp),
        verticalArrangement = Arrangement.spacedBy(32.dp),
        horizontalAlignment = Alignment.Start) {

        // Items
        Row(modifier = Modifier.height(IntrinsicSize.Max), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The first row describes the Bluetooth or Location permission, depending on the label
            // chosen above.
            IconSmallSquarePrimary(painter = painterResource(id = R.drawable.flame_icon), contentDescription = "Flame Icon Small")
            Column {
                BodyBoldNormalSecondaryText(text = locationOrBluetoothTitle)
                BodyNormalSecondaryText(text = "Connect to Predictive Thermometers")
            }
        }
        Row(modifier = Modifier.height(IntrinsicSize.Max), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
            // The second row describes notifications and does not change with the API level.
            IconSmallSquarePrimary(painter = painterResource(id = R.drawable.notification_icon), contentDescription = "Notification Icon Small")
            Column {
                BodyBoldNormalSecondaryText(text = "Notifications")
                BodyNormalSecondaryText(text = "Find out when your roast is done")
            }
        }
    }
}

/**
 * PagerDots draws one dot per ViewState constant, so each result must fall between 0 and the
 * constant count minus one. For example, BLUETOOTH_PERMISSIONS returns 1, emphasizing the middle
 * of three dots. Because this when is an expression, a new constant fails to compile until it gets
 * a branch here.
 */
private fun getProgressIndex(viewState: LaunchState.ViewState): Int {
    return when(viewState) {
        LaunchState.ViewState.WELCOME -> 0
        LaunchState.ViewState.BLUETOOTH_PERMISSIONS -> 1
        LaunchState.ViewState.NOTIFICATION_PERMISSIONS -> 2
    }
}

@Composable
private fun PagerDots(emphasizedIndex: Int, modifier: Modifier = Modifier) {

    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        // The number of dots follows the enum size, so adding a step adds a dot without any change
        // here.
        for (index in LaunchState.ViewState.values().indices) {
            // Exactly one dot gets the onBackground color; with an index outside the range, every
            // dot would use surfaceVariant.
            val color = if (index == emphasizedIndex) {
                MaterialTheme.colorScheme.onBackground
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
            // The padding is applied outside the required 8dp width, so each dot takes 16dp
            // horizontally and neighbouring dots are 8dp apart.
            Box(modifier = Modifier.padding(vertical = 8.dp, horizontal = 4.dp).requiredWidth(8.dp)) {
                Canvas(
                    modifier = Modifier.background(Color.Yellow)
                ) {
                    // A 4dp radius gives an 8dp diameter, matching the box's required width.
                    drawCircle(color = color, radius = 4.dp.toPx())
                }
            }
        }

    }
}

@Preview
@Composable
fun PreviewLaunchScreen() {
    CombustionIncTheme {
        // Renders the welcome layout using LaunchState's default values and a click handler that
        // does nothing.
        LaunchScreenView(lvmi = object : LaunchViewModelInterface {
            override fun onContinueButtonClick() {

            }

            override val state: StateFlow<LaunchState>
                get() = MutableStateFlow(LaunchState())

        })
    }
}

@Preview
@Composable
fun PreviewBluetoothScreen() {
    CombustionIncTheme {
        // Forces BLUETOOTH_PERMISSIONS; the legacy or current strings shown depend on the
        // preview's API level, through showLegacyBluetooth.
        LaunchScreenView(lvmi = object : LaunchViewModelInterface {
            override fun onContinueButtonClick() {

            }

            override val state: StateFlow<LaunchState>
                get() = MutableStateFlow(LaunchState(viewState = LaunchState.ViewState.BLUETOOTH_PERMISSIONS))

        })
    }
}

@Preview
@Composable
fun PreviewNotificationsScreen() {
    CombustionIncTheme {
        // Forces NOTIFICATION_PERMISSIONS to preview the last step, with the third pager dot
        // emphasized.
        LaunchScreenView(lvmi = object : LaunchViewModelInterface {
            override fun onContinueButtonClick() {

            }

            override val state: StateFlow<LaunchState>
                get() = MutableStateFlow(LaunchState(viewState = LaunchState.ViewState.NOTIFICATION_PERMISSIONS))

        })
    }
}
