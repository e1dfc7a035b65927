/*
 * Wraps a LoadingState enum in a Parcelable with value equality, so a loading placeholder can
 * travel through Android bundles and be compared by its state alone.
 */
package com.calverex.smart.ai.aiassistant.ui.data

import android.os.Parcel
import android.os.Parcelable

import com.calverex.smart.ai.aiassistant.history.datas.LoadingState

class LoadingMessage(var loadingState: LoadingState = LoadingState.LOADING) : Parcelable {
    /**
     * A null string falls back to LOADING, but a name that matches no constant makes valueOf
     * throw.
     */
    constructor(parcel: Parcel) : this(
        LoadingState.valueOf(
            parcel.readString() ?: LoadingState.LOADING.name
        )
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingMessage) return false

        if (loadingState != other.loadingState) return false

        return true
    }

    override fun hashCode(): Int {
        return loadingState.hashCode()
    }

    override fun toString(): String {
        return "LoadingMessage(loadingState=$loadingState)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(loadingState.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives Android the static CREATOR field it looks up when
     * unparceling.
     */
    companion object CREATOR : Parcelable.Creator<LoadingMessage> {
        override fun createFromParcel(parcel: Parcel): LoadingMessage {
            return LoadingMessage(parcel)
        }

        override fun newArray(size: Int): Array<LoadingMessage?> {
            return arrayOfNulls(size)
        }
    }

}
