/*
 * Parcelable record of one slow-method report: a time, a total cost and the call stack as a list
 * of MethodItem entries.
 */
package com.tuya.smart.apm.method

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlin.jvm.JvmField

@Keep
data class MethodCostInfo(
    val time: Long,
    val cost: Long,
    val stack: MutableList<MethodItem>
) : Parcelable {

    /**
     * Reads in the exact order writeToParcel writes: two longs, then the typed list. Changing one
     * side without the other would misread the parcel.
     */
    constructor(source: Parcel) : this(
        source.readLong(),
        source.readLong(),
        source.createTypedArrayList(MethodItem.CREATOR)!!
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(time)
            writeLong(cost)
            writeTypedList(stack)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, which is what Parcel looks up to
         * rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MethodCostInfo> = object : Parcelable.Creator<MethodCostInfo> {
            override fun createFromParcel(parcel: Parcel): MethodCostInfo {
                return MethodCostInfo(parcel)
            }

            override fun newArray(size: Int): Array<MethodCostInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
