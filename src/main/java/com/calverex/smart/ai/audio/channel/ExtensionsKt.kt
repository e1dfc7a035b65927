/*
 * Converts little-endian 16-bit PCM bytes to shorts and lazily caches the wear file handle from
 * the common wear service.
 */
package com.calverex.smart.ai.audio.channel

import com.calverex.smart.api.MicroContext
import com.calverex.smart.earphone.enhance.common.api.AbsWearCommonService
import com.calverex.smart.earphone.enhance.common.api.IWearFile

fun bytesToShorts(byteArray: ByteArray): ShortArray {
    // An odd trailing byte is dropped; for example, 5 bytes give 2 shorts.
    val short = ShortArray(byteArray.size / 2)
    for (i in short.indices) {
        var highByte = (byteArray[i * 2 + 1].toInt() and 0xFF).shl(8)
        val lowByte = (byteArray[i * 2].toInt()) and 0xFF
        highByte = highByte.or(lowByte)
        short[i] = highByte.toShort()
    }
    return short
}

/**
 * The service is looked up on first read and the handle is reused afterwards.
 */
@get:JvmName("fileHandleOnce")
private val fileHandle by lazy {
    (MicroContext.getService(AbsWearCommonService::class.java.name) as AbsWearCommonService).getWearFile()
}

fun getFileHandle(): IWearFile? {
    return fileHandle
}
