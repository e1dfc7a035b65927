package com.calverex.smart.efficiency.translation.utils

/** Byte array helpers of the translation task. */
object ByteUtils {

    /** The [length] bytes of [data] from [offset]. */
    fun copyRange(data: ByteArray, offset: Int, length: Int): ByteArray = data.copyOfRange(offset, offset + length)
}
