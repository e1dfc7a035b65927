@file:JvmName("ExtensionsKt")

package com.calverex.smart.ai.audio.sync

import com.calverex.smart.api.MicroContext
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/**
 * Reads the file in 1 MiB chunks, so a large recording is never loaded whole. The 16-byte digest
 * becomes 32 lowercase hex characters. Throws if the file cannot be opened.
 */
fun File.computeFileMd5(): String {
    val buffer = ByteArray(1024 * 1024)
    val digest = MessageDigest.getInstance("MD5")
    FileInputStream(this).use { inputStream ->
        var bytesRead: Int
        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
            digest.update(buffer, 0, bytesRead)
        }
    }
    val md5Bytes = digest.digest()
    // Convert byte array to hex string
    return md5Bytes.joinToString("") { "%02x".format(it) }
}

/**
 * Returns null only when the directory is missing and mkdirs fails; an existing directory is
 * returned as it is.
 */
fun getEarphoneDir(): File? {
    val micRecordDir = File(MicroContext.getApplication().filesDir, "earphone")
    if (!micRecordDir.exists()) {
        val build = micRecordDir.mkdirs()
        if (!build) {
            return null
        }
    }
    return micRecordDir
}

/**
 * Entries longer than four characters are dropped first. If the list is still no longer than the
 * target, the original string is returned, including those long entries. Example: 10 values with a
 * target of 4 give step 2 and remainder 2, so indices 0, 3, 6 and 8 are picked.
 */
fun String.sampleAmplitudes(amplitudeMaxCount: Int): String? {
    val amplitudeList = this.split(",").filter { it.length <= 4 } // 过滤长度超过4位的值

    // 如果总点数不超过目标数量，直接返回原字符串
    if (amplitudeList.size <= amplitudeMaxCount) {
        return this
    }

    val step = amplitudeList.size / amplitudeMaxCount // 基础采样步长
    val remainder = amplitudeList.size % amplitudeMaxCount // 需要额外采样的点数

    val sampledList = mutableListOf<String>()

    var currentIndex = 0
    for (i in 0 until amplitudeMaxCount) {
        sampledList.add(amplitudeList[currentIndex])
        currentIndex += step + if (i < remainder) 1 else 0 // 将剩余点数均匀分配
    }
    return sampledList.joinToString(",")
}

fun String.resolveFileContent(): String {
    return try {
        if (this.contains("file://")) {
            File(this.removePrefix("file://")).readText()
        } else {
            this
        }
    } catch (e: Exception) {
        ""
    }
}
