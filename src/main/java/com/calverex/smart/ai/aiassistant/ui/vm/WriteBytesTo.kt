package com.calverex.smart.ai.aiassistant.ui.vm

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Write the byte array to the file
 */
internal fun writeBytesTo(file: File, bytes: ByteArray) {
    // An existing file is truncated and replaced.
    val bos = BufferedOutputStream(FileOutputStream(file))
    // The stream is closed even if the write throws.
    bos.use { stream ->
        stream.write(bytes)
        stream.flush()
    }
}
