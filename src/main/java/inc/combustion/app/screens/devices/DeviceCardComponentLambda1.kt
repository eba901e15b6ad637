/*
 * Defines a composable that draws the add_a_photo_16dp drawable as an icon tinted with the theme's
 * primary color.
 */
package inc.combustion.app.screens.devices

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import inc.combustion.app.R

/**
 * The modifier fixes the icon at 20 by 20 dp, and "Add photo" is the text accessibility services
 * read.
 */
internal val DeviceCardComponentLambda1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.add_a_photo_16dp),
        contentDescription = "Add photo",
        modifier = Modifier
            .height(20.dp)
            .width(20.dp),
        tint = MaterialTheme.colorScheme.primary
    )
}
