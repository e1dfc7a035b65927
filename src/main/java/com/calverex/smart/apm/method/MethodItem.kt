/*
 * Immutable-name, Parcelable record of one method in a reconstructed stack: its text, depth, cost
 * in ms and start uptime. It can print itself with depth shown as leading dots.
 */
package com.calverex.smart.apm.method

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * * 方法耗时item
 *
 * @param method 方法名
 * @param cost 方法耗时
 * @param depth 方法栈深度
 * @param uptime 方法开始调用时间
 */
@Keep
data class MethodItem(
    val method: String,
    var depth: Int,
    val cost: Long,
    internal val uptime: Long
): Parcelable {
    /**
     * 增加分隔行数
     */
    fun print() = StringBuilder().apply {
        // Prints one dot per depth level, e.g. depth 2, "A#b()V" and 12 give "..A#b()V  12ms";
        // zero or negative depth prints no dots.
        for (i in 0 until depth) {
            append('.')
        }
    }
        .append("$method  ${cost}ms").toString()

    /**
     * Parcelable
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readInt(),
        source.readLong(),
        source.readLong()
    )

    /**
     * Fields are written as string, int, long, long; the Parcel constructor must read them back in
     * this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(method)
        writeInt(depth)
        writeLong(cost)
        writeLong(uptime)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MethodItem> = object : Parcelable.Creator<MethodItem> {
            // Rebuilds through the Parcel constructor, which throws if the stored method string is
            // null.
            override fun createFromParcel(source: Parcel): MethodItem = MethodItem(source)

            override fun newArray(size: Int): Array<MethodItem?> = arrayOfNulls(size)
        }
    }
}
