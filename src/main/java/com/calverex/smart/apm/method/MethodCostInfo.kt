/*
 * Holds one method-cost record: a time, a cost and the MethodItem stack. It implements Parcelable
 * so the record can be written to and rebuilt from a Parcel.
 */
package com.calverex.smart.apm.method

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
data class MethodCostInfo(val time: Long, val cost: Long, val stack:List<MethodItem>) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them: time, cost, then the
     * typed list. Changing either order breaks every read, and the !! throws if the list comes
     * back null.
     */
    constructor(source: Parcel) : this(source.readLong(), source.readLong(), source.createTypedArrayList(MethodItem.CREATOR)!!)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(time)
        dest.writeLong(cost)
        dest.writeTypedList(stack)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MethodCostInfo> = object : Parcelable.Creator<MethodCostInfo> {
            override fun createFromParcel(source: Parcel): MethodCostInfo = MethodCostInfo(source)
            override fun newArray(size: Int): Array<MethodCostInfo?> = arrayOfNulls(size)
        }
    }
}
