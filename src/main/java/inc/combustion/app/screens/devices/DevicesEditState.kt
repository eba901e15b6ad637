/*
 * Holds the ordered thermometers for the device-edit screen and turns them into one settings group
 * of text rows. Each item can be written to and read back from an Android Parcel, with its three
 * strings kept in the same order both ways.
 */
package inc.combustion.app.screens.devices

import android.os.Parcel
import android.os.Parcelable

import inc.combustion.app.screens.settings.SettingsItem
import inc.combustion.app.screens.settings.SettingsItemGroup

data class DevicesEditState(val thermometers: List<DevicesEditItem>) {

    fun getContent(): List<SettingsItemGroup> {
        val thermometerItems = thermometers.map {
            // A thermometer with no name is titled by its serial number instead.
            SettingsItem.Text(
                title = it.name ?: it.serialNumber,
                body = it.lastSeenDescription,
                null
            )
        }
        return listOf(SettingsItemGroup(thermometerItems))
    }

    data class DevicesEditItem(
        val serialNumber: String,
        val name: String?,
        val lastSeenDescription: String?
    ): Parcelable {

        /**
         * Reads the strings in the order writeToParcel writes them; a null serial number comes
         * back as "unknown".
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "unknown",
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(serialNumber)
            parcel.writeString(name)
            parcel.writeString(lastSeenDescription)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DevicesEditItem> {
            override fun createFromParcel(parcel: Parcel): DevicesEditItem = DevicesEditItem(parcel)

            override fun newArray(size: Int): Array<DevicesEditItem?> = arrayOfNulls(size)
        }
    }

}
