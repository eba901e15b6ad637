/*
 * Holds the context-menu expanded flag; getContent pairs it with a supplied image as display
 * content.
 */
package inc.combustion.app.screens.devices.devicecard

import android.net.Uri
import inc.combustion.app.screens.devices.DeviceCardState

data class PhotoState(val isContextMenuExpanded: Boolean = false) {
    fun getContent(image: Uri?) = DeviceCardState.PhotoContent(
        image,
        isContextMenuExpanded
    )
}
