/*
 * Parcelable entry for one method in a traced call stack. It holds a name, a mutable nesting
 * depth, a cost and a module-internal uptime value. The depth drives the indentation in print().
 */
package com.tuya.smart.apm.method

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import kotlin.jvm.JvmField

@Keep
data class MethodItem(
    val method: String,
    var depth: Int,
    val cost: Long,
    internal val uptime: Long
) : Parcelable {

    /**
     * The field order mirrors writeToParcel: string, int, long, long. readString()!! throws if the
     * parcel yields a null string there.
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt(),
        source.readLong(),
        source.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(method)
            writeInt(depth)
            writeLong(cost)
            writeLong(uptime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MethodItem> = object : Parcelable.Creator<MethodItem> {
            override fun createFromParcel(parcel: Parcel): MethodItem {
                return MethodItem(parcel)
            }

            override fun newArray(size: Int): Array<MethodItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Builds one line with one dot per depth level. For example, depth 2, method "a.b" and cost 15
     * give "..a.b  15ms". A depth of zero or less adds no dots.
     */
    fun print(): String {
        val sb = StringBuilder()
        (0 until depth).forEach { _ ->
            sb.append(".")
        }
        sb.append(method).append("  ").append(cost).append("ms")
        return sb.toString()
    }
}
