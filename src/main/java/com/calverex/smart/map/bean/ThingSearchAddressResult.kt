/*
 * Holds one address search result (id, name, address text and coordinates) and makes it Parcelable
 * so it can travel through Android Parcels such as Intent extras. Coordinates default to 0.0 and
 * stay mutable after construction.
 */
package com.calverex.smart.map.bean

import android.os.Parcel
import android.os.Parcelable

data class ThingSearchAddressResult(
    val poiID: String,
    val name: String,
    val address: String,
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, and turns a null string into empty
     * text.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    /**
     * The write order must match the Parcel constructor, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(poiID)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ThingSearchAddressResult> {
        override fun createFromParcel(parcel: Parcel): ThingSearchAddressResult {
            return ThingSearchAddressResult(parcel)
        }

        override fun newArray(size: Int): Array<ThingSearchAddressResult?> {
            return arrayOfNulls(size)
        }
    }
}
