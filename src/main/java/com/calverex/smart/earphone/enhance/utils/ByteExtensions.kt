/*
 * Byte helpers for little-endian 16-bit PCM and app-private files. readPcmData takes a WAV's data
 * block after a 44-byte header. extractLevels cuts that block into 640-byte mono frames and passes
 * every tenth frame to averageAmplitude, which returns its volume as a formatted string.
 */
package com.calverex.smart.earphone.enhance.utils

import com.calverex.smart.ai.audio.utils.ByteArrayPool
import com.calverex.smart.api.MicroContext
import java.io.File
import java.io.FileInputStream
import java.io.IOException

/**
 * 将字节数组转换为短整型数组
 * @return 转换后的短整型数组
 */
fun bytesToShorts(byteArray: ByteArray): ShortArray {
    val shorts = ShortArray(byteArray.size / 2)
    for (i in shorts.indices) {
        // Each short takes its low byte from the even index and its high byte from the odd one, so
        // bytes 0x34, 0x12 give 0x1234; a trailing odd byte is dropped.
        shorts[i] = ((byteArray[i * 2].toInt() and 0xFF) or (byteArray[i * 2 + 1].toInt() and 0xFF shl 8)).toShort()
    }
    return shorts
}

/**
 * 将两个字节数组连接起来
 * @param byte_1 第一个字节数组
 * @param byte_2 第二个字节数组
 * @return 合并后的字节数组
 */
fun concatBytes(byte_1: ByteArray, byte_2: ByteArray): ByteArray {
    val byteArrayPool = ByteArrayPool.getInstance()
    val resultByteArray = byteArrayPool.acquire(byte_1.size + byte_2.size)
    System.arraycopy(byte_1, 0, resultByteArray, 0, byte_1.size)
    System.arraycopy(byte_2, 0, resultByteArray, byte_1.size, byte_2.size)
    return resultByteArray!!
}

private var byteCache = mutableListOf<Byte>()

fun getEarphoneDir(): File? {
    val file = File(MicroContext.getApplication().filesDir, "earphone")
    // Returns the existing directory, or else creates it with its parents; if creation fails it
    // logs and returns null, so getEarphoneFile also returns null.
    return when {
        file.exists() -> file
        file.mkdirs() -> file
        else -> null.apply {
            Logger.error("earphone_enhance_ByteExtension", "mkEarphoneDir failed")
        }
    }
}

fun getEarphoneFile(fileName: String): File? {
    return getEarphoneDir()?.let { dir ->
        File(dir, fileName)
    }
}

/**
 * 从WAV文件中提取PCM数据
 */
fun readPcmData(wavFile: File): ByteArray? {
    FileInputStream(wavFile).use { fis ->
        // 读取WAV文件头(通常为44字节)
        val header = ByteArray(44)
        // A short header read, such as from a file under 44 bytes, throws instead of returning
        // null.
        if (fis.read(header) != header.size) {
            throw IOException("Failed to read WAV file header.")
        }

        // 提取PCM数据大小（从偏移量40开始的4字节）
        val pcmDataSize = ((header[40].toInt() and 0xFF) or
                (header[41].toInt() and 0xFF shl 8) or
                (header[42].toInt() and 0xFF shl 16) or
                (header[43].toInt() and 0xFF shl 24))

        // 读取PCM数据
        val pcmData = ByteArrayPool.getInstance().acquire(pcmDataSize)
        // Reads until the full data size is filled; ending early is reported as a failure.
        var offset = 0
        // read may return fewer bytes than asked, so the loop advances offset by each count until
        // the declared size is filled.
        while (offset < pcmDataSize) {
            val n = fis.read(pcmData, offset, pcmDataSize - offset)
            if (n < 0) {
                throw IOException("Failed to read PCM data from WAV file.")
            }
            offset += n
        }
        return pcmData
    }
}

/**
 * 提取平均音量级别并添加到列表中
 */
fun extractLevels(wavFile: File): MutableList<String> {
    val levels = mutableListOf<String>()
    val pcmData = readPcmData(wavFile)
    if (pcmData == null || pcmData.isEmpty()) {
        Logger.error("earphone_enhance_ByteExtension", "No PCM data found in the WAV file.")
        return levels
    }

    // 640 bytes are 320 samples, so 6400 bytes give ten frames and one level, taken from frame 10.
    val bytesPerFrame = 640 // 1 channel (mono) and 16 bits per sample means 2 bytes per sample
    var lastKey = 0

    // 遍历PCM数据的每一帧
    var frameNumber = 0
    while (lastKey < pcmData.size) {
        // The last frame may be shorter than 640 bytes, and it is still measured if it falls on a
        // tenth frame.
        val endKey = (lastKey + bytesPerFrame).coerceAtMost(pcmData.size)
        val frameData = pcmData.copyOfRange(lastKey, endKey)

        // 每收到第10帧时计算音量
        frameNumber++
        if (frameNumber % 10 == 0) {
            val volume = averageAmplitude(frameData, 1) // 假设是1个通道（单声道）
            volume?.let {
                levels.add(it)
            }
        }

        lastKey = endKey
        ByteArrayPool.getInstance().release(frameData)
    }
    ByteArrayPool.getInstance().release(pcmData)
    return levels
}
