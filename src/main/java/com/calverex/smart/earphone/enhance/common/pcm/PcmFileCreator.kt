/*
 * Writes raw PCM recording files. createFile gives the name a .pcm extension, places the file in
 * the earphone folder and registers it with its property. writeFile converts each chunk with that
 * file's converter and queues a WavBodyWriter for it on the executor. prepare releases the file's
 * converter, and obtain() hands out one shared instance.
 */
package com.calverex.smart.earphone.enhance.common.pcm

import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.IFileCreator
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.common.base.BaseFileCreator
import com.calverex.smart.earphone.enhance.common.wav.WavBodyWriter
import java.io.File

/**
 * Raw PCM files: the WAV creator's body without a header.
 */
class PcmFileCreator : BaseFileCreator(), IFileCreator {

    override fun writeFile(file: File, data: ByteArray, format: InputFormat, property: FileProperty) {
        // When the file has no converter, an empty chunk is still queued for writing.
        val convertData = getConverter(file)?.convert(FileType.PCM, format, property, data) ?: ByteArray(0)
        executor.submit(WavBodyWriter(file, convertData))
    }

    override fun prepare(file: File) {
        getConverter(file)?.release()
    }

    override fun createFile(name: String, recordId: String, property: FileProperty): File? {
        // The check ignores case, so "a.PCM" keeps its name while "a" becomes "a.pcm".
        val fileName = if (name.endsWith(".pcm", true)) name else "$name.pcm"
        val file = File(earphoneDir, fileName)
        register(file, property)
        return file
    }

    companion object {
        @Volatile private var instance: IFileCreator? = null

        fun obtain(): IFileCreator {
            // Double-checked: the volatile read skips the lock once an instance exists, and the
            // second read inside the lock stops two racing threads from making two creators.
            return instance ?: synchronized(this) {
                instance ?: PcmFileCreator().also { instance = it }
            }
        }
    }
}
