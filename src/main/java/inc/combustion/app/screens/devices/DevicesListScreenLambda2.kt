/*
 * Renders LinkingContent with an empty list, null, false and an empty callback.
 */
package inc.combustion.app.screens.devices

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal val devicesListScreenLambda2: @Composable
() -> Unit = { LinkingContent(listOf(), null, false, {}) }
