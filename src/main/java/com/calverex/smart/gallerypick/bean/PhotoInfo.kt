/*
 * Carries one picked image's original and thumbnail URLs and its pixel size, and lets it pass
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, two strings then two ints, because Parcel reads are positional.
 * CREATOR is how the platform rebuilds instances. toString reports only the two URLs.
 */
package com.calverex.smart.gallerypick.bean

import android.os.Parcel
import android.os.Parcelable

class PhotoInfo : Parcelable {
     var originalUrl: String? = null

     var thumbnailUrl: String? = null

     var width: Int = 0

     var height: Int = 0


    constructor()

    override fun toString(): String =
        "PhotoInfo{" +
                "originalUrl='" + originalUrl + '\''.toString() +
                ", thumbnailUrl='" + thumbnailUrl + '\''.toString() +
                '}'.toString()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.originalUrl)
        dest.writeString(this.thumbnailUrl)
        dest.writeInt(this.width)
        dest.writeInt(this.height)
    }

    protected constructor(dataIn: Parcel) {
        this.originalUrl = dataIn.readString()
        this.thumbnailUrl = dataIn.readString()
        this.width = dataIn.readInt()
        this.height = dataIn.readInt()
    }

    companion object {
        @JvmField
         val CREATOR: Parcelable.Creator<PhotoInfo> = object : Parcelable.Creator<PhotoInfo> {
            override fun createFromParcel(source: Parcel): PhotoInfo = PhotoInfo(source)
            override fun newArray(size: Int): Array<PhotoInfo?> = arrayOfNulls(size)

        }
    }
}
