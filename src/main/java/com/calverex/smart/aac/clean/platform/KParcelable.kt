/*
 * Builds a Parcelable.Creator whose createFromParcel runs the given reader and whose newArray
 * returns a null-filled array.
 */
package com.calverex.smart.aac.clean.platform

import android.os.Parcel
import android.os.Parcelable

inline fun <reified T> parcelableCreator(crossinline parcelReader: (Parcel) -> T) =
    object : Parcelable.Creator<T> {

        override fun createFromParcel(source: Parcel): T = parcelReader(source)

        override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
    }
