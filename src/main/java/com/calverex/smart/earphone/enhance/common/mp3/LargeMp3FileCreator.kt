/*
 * Names MP3 files in the earphone directory and routes PCM data to one LargeMp3BodyWriter per
 * recording. The first write after construction or stop creates that writer for the given file;
 * later writes go to it and ignore their file argument. finish flushes the writer, and stop closes
 * it and resets the start flag.
 */
package com.calverex.smart.earphone.enhance.common.mp3

import com.calverex.smart.ai.audio.utils.getEarphoneDir
import com.calverex.smart.earphone.enhance.common.api.FileProperty
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class LargeMp3FileCreator {

    private var writer: LargeMp3BodyWriter ?= null

    private val started = AtomicBoolean(false)

    fun createFile(name: String, recordId: String, property: FileProperty): File? {
        var fileName = name
        if (!fileName.endsWith(".mp3", ignoreCase = true)) {
            fileName += ".mp3"
        }
        val dir = getEarphoneDir()
        val file = File(dir, fileName)
        return file
    }

    fun stop() {
        started.set(false)
        writer?.stop()
    }

    fun finish() {
        writer?.finish()
    }

    fun write(file: File, data: ByteArray) {
        val notStarted = !started.get()
        if (notStarted) {
            started.set(true)
            val large = LargeMp3BodyWriter(file)
            writer = large
            large.writePcm(data)
            return
        }
        writer?.writePcm(data)
    }
}
