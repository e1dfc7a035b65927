/*
 * Carries an optional icon URL and device name so they can cross Android components as a Parcel;
 * the writer and reader must keep one field order.
 */
package com.tuya.security.ui.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IgnoreDeviceBean(
    var iconUrl:String?,
    var deviceName:String?,
):Parcelable {

    /**
     * Reads iconUrl first and then deviceName, matching writeToParcel; swapping either side would
     * mix the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(deviceName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through CREATOR; newArray returns an array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<IgnoreDeviceBean> {
        override fun createFromParcel(parcel: Parcel): IgnoreDeviceBean {
            return IgnoreDeviceBean(parcel)
        }

        override fun newArray(size: Int): Array<IgnoreDeviceBean?> {
            return arrayOfNulls(size)
        }
    }
}
