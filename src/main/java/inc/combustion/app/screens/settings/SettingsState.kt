/*
 * Describes the settings screen as immutable data. Images, click callbacks, a sign-in flag and
 * version strings go in, and the computed content property turns them into an ordered list of
 * SettingsItemGroup values for rendering. Each read of content builds a new list from the current
 * fields, with nothing cached. The groups always come in this order: two image banners with no
 * bottom border, the navigation rows, a SUPPORT group, then an APP group.
 */
package inc.combustion.app.screens.settings

import androidx.annotation.DrawableRes

/**
 * Holds only callbacks, not navigation logic, so whoever builds the state decides what each tap
 * does; the data-class equality also compares these callback fields.
 */
data class SettingsState(
    @DrawableRes val getStartedImageResource: Int,
    @DrawableRes val shopImageResource: Int,
    val onGetStartedLinkClick: () -> Unit,
    val onShopLinkClick: () -> Unit,
    val isUserSignedIn: Boolean,
    val onNavigateToAccountSettingsClick: () -> Unit,
    val onNavigateToCookingSettingsClick: () -> Unit,
    val onNavigateToNotificationsClick: () -> Unit,
    val onNavigateToUpdateDevicesClick: () -> Unit,
    //Pass null to hide the Linked Devices item
    val onNavigateToLinkedDevicesClick: (() -> Unit)?,
    val onNavigateToWiFiSettingsClick: () -> Unit,
    val onSupportHowToLinkClick: () -> Unit,
    val onSupportRedditClick: () -> Unit,
    val onSupportEmailClick: () -> Unit,
    val appVersion: String,
    val frameworkVersion: String,
) {
    /**
     * Defined as a getter, so a copy() with a different isUserSignedIn or callback shows up on the
     * next read without any extra state.
     */
    val content
        get() = listOf(
            //Image cells
            SettingsItemGroup(
                listOf(SettingsItem.Image(
                    resource = getStartedImageResource,
                    text = "Get Started",
                    onClick = onGetStartedLinkClick
                )),
                bottomBorder = SettingsBottomBorder.NONE
            ),

            SettingsItemGroup(
                listOf(SettingsItem.Image(
                    resource = shopImageResource,
                    text = "Shop Combustion",
                    onClick = onShopLinkClick
                )),
                bottomBorder = SettingsBottomBorder.NONE
            ),

            SettingsItemGroup(buildList {
                // Sign-in picks only the title, "Combustion Account" when true and "Unlock MeatNet
                // Cloud" when false; both route to the same callback.
                add(SettingsItem.Navigation(
                    title = if (isUserSignedIn) "Combustion Account" else "Unlock MeatNet Cloud",
                    onClick = onNavigateToAccountSettingsClick
                ))
                add(SettingsItem.Navigation(
                    title = "Cooking",
                    onClick = onNavigateToCookingSettingsClick
                ))
                add(SettingsItem.Navigation(
                    title = "Notifications & Sounds",
                    onClick = onNavigateToNotificationsClick
                ))
                add(SettingsItem.Navigation(
                    title = "Update Devices",
                    onClick = onNavigateToUpdateDevicesClick
                ))
                // The row is added only when the callback is non-null, so null leaves this group
                // with five rows instead of six; the lambda parameter shadows the property with
                // its non-null value.
                onNavigateToLinkedDevicesClick?.also { onNavigateToLinkedDevicesClick ->
                    add(SettingsItem.Navigation(
                        title = "Linked Devices",
                        onClick = onNavigateToLinkedDevicesClick
                    ))
                }
                //Always displayed
                add(SettingsItem.Navigation(
                    title = "WiFi Devices",
                    onClick = onNavigateToWiFiSettingsClick
                ))
            }),

            SettingsItemGroup(listOf(
                SettingsItem.Navigation(
                    title = "How to Link Devices",
                    onClick = onSupportHowToLinkClick
                ),
                SettingsItem.ExternalLink(
                    text = "Reddit",
                    onClick = onSupportRedditClick
                ),
                SettingsItem.ExternalLink(
                    text = "Email Support",
                    onClick = onSupportEmailClick
                ),
            ), header = "SUPPORT"),

            SettingsItemGroup(listOf(
                SettingsItem.Version(
                    title = "Version",
                    value = appVersion
                ),
                SettingsItem.Version(
                    title = "Framework",
                    value = frameworkVersion
                ),
            ), header = "APP")
        )
}
