package com.calverex.smart.ai.aiassistant.ui.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A picture of a chat message: the local file it was picked from and the url it was uploaded to
 * (sent to the cloud as the message's "pics").
 */
@Keep
data class ImageMessage(
    val path: String = "",
    val url: String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        path = parcel.readString() ?: "",
        url = parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageMessage> {
        override fun createFromParcel(parcel: Parcel): ImageMessage {
            return ImageMessage(parcel)
        }

        override fun newArray(size: Int): Array<ImageMessage?> {
            return arrayOfNulls(size)
        }
    }
}
