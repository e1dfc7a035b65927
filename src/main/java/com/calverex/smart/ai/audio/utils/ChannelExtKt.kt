/*
 * Helpers for finding or creating an internal earphone directory, copying PCM shorts into a byte
 * array, and rounding to two decimals.
 */
@file:JvmName("ChannelExtKt")

package com.calverex.smart.ai.audio.utils

import com.calverex.smart.api.MicroContext
import java.io.File
import java.nio.ByteBuffer
import java.nio.ShortBuffer

/**
 * Returns null when the directory is missing and cannot be created.
 */
fun getEarphoneDir() = File(MicroContext.getApplication().filesDir, "earphone").let {
    if (!it.exists() && !it.mkdirs()) {
        return@let null
    } else {
        it
    }
}

fun shortsToByteArray(
    byteBuffer: ByteBuffer,
    shortBuffer: ShortBuffer,
    decodeArray: ShortArray,
): ByteArray {
    byteBuffer.clear()
    shortBuffer.clear()
    // Only shortBuffer is written, so the shorts reach the returned array only if shortBuffer is a
    // view over byteBuffer. array() returns the whole backing array, whatever the length of
    // decodeArray.
    shortBuffer.put(decodeArray)
    return byteBuffer.array()
}

fun Double.roundDoubleToTwoDecimals(): Double {
    // rint rounds halves to even: 0.125 becomes 12.5, then 12, then 0.12, while 0.375 becomes
    // 37.5, then 38, then 0.38.
    return Math.rint(this * 100) / 100
}

fun Float.roundFloatToTwoDecimals(): Float {
    return Math.rint((this * 100).toDouble()).toFloat() / 100
}
