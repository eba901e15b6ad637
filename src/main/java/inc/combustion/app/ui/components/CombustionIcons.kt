/*
 * Wraps Material 3 icons so each one is tinted with a color from the current theme. FlameIcon and
 * NotificationIcon load their drawables and pass them through IconPrimary. IconSmallSquarePrimary
 * puts IconPrimary in a centering column. The preview shows both named icons under the theme built
 * with true and then with false.
 */
package inc.combustion.app.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import inc.combustion.app.R
import inc.combustion.app.ui.theme.CombustionIncTheme

/**
 * The tint is read from MaterialTheme at composition, so it follows the nearest enclosing theme.
 * The caller's modifier and description go to Icon unchanged.
 */
@Composable
fun IconPrimary(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = MaterialTheme.colorScheme.primary
    )
}

/**
 * This matches IconPrimary except that it takes the tertiary color.
 */
@Composable
fun IconTertiary(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier,
        tint = MaterialTheme.colorScheme.tertiary
    )
}

@Composable
fun IconSmallSquarePrimary(
    painter: Painter,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // The caller's modifier goes to the inner icon, not to this column. The box therefore stays
    // 64dp wide and fills its height, with the icon centered inside it.
    Column(
        modifier = Modifier
            .width(64.dp)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.Center, // Center vertically
        horizontalAlignment = Alignment.CenterHorizontally // Center horizontally
    ) {
        IconPrimary(
            painter = painter,
            modifier = modifier,
            contentDescription = contentDescription
        )
    }
}

@Composable
fun FlameIcon(modifier: Modifier = Modifier) {
    // The fixed description gives screen readers a label, since callers cannot pass one.
    IconPrimary(
        painter = painterResource(id = R.drawable.flame_icon),
        modifier = modifier,
        contentDescription = "Flame Icon"
    )
}

@Composable
fun NotificationIcon(modifier: Modifier = Modifier) {
    IconPrimary(
        painter = painterResource(id = R.drawable.notification_icon),
        modifier = modifier,
        contentDescription = "Notification Icon"
    )
}

@Preview
@Composable
fun PreviewIconPrimaryTint() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Two theme blocks sit side by side so one preview shows the tint under each theme
        // argument.
        CombustionIncTheme(true) {
            // The align modifier comes from the enclosing Column's scope. It centers each icon
            // horizontally even though the column's default alignment is Start.
            FlameIcon(modifier = Modifier.align(Alignment.CenterHorizontally))
            NotificationIcon(modifier = Modifier.align(Alignment.CenterHorizontally))
        }
        CombustionIncTheme(false) {
            FlameIcon(modifier = Modifier.align(Alignment.CenterHorizontally))
            NotificationIcon(modifier = Modifier.align(Alignment.CenterHorizontally))
        }
    }
}
