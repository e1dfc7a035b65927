/*
 * Creates WAV files in the earphone directory and, when enabled, a copy under a local folder per
 * record, then feeds both with converted audio. createFile queues each header and links the two
 * paths; writeFile converts each chunk once and queues the same bytes for both; prepare unlinks
 * them and releases the converter.
 */
package com.calverex.smart.earphone.enhance.common.wav

import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.IFileCreator
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.common.base.BaseFileCreator
import java.io.File
import java.util.LinkedHashMap

class WavFileCreator : BaseFileCreator(), IFileCreator {

    /**
     * Keyed by the earphone file's absolute path; maps to the local mirror copy.
     */
    private val fileMap : MutableMap<String, File> = LinkedHashMap()

    override fun writeFile(file: File, data: ByteArray, format: InputFormat, property: FileProperty) {
        val localFile = fileMap[file.absolutePath]
        val converter = getConverter(file)
        // A missing converter yields an empty array, so only zero bytes are appended.
        val convertData = converter?.convert(FileType.WAV, format, property, data) ?: ByteArray(0)
        localFile?.let {
            executor.submit(WavBodyWriter(it, convertData))
        }
        executor.submit(WavBodyWriter(file, convertData))
    }

    override fun prepare(file: File) {
        fileMap.remove(file.absolutePath)
        val converter = getConverter(file)
        converter?.release()
    }

    override fun createFile(name: String, recordId: String, property: FileProperty): File? {
        // Extension check ignores case: "a.WAV" is kept, "a" becomes "a.wav".
        val fileName = if (name.endsWith(".wav", true)) name else "$name.wav"

        val earphoneFile = File(earphoneDir, fileName)

        if (isEnabled) {
            val dirFile = File(localAudioDir, recordId)
            if (!dirFile.exists()) {
                dirFile.mkdirs()
            }

            val localFile = File(dirFile, fileName)
            fileMap[earphoneFile.absolutePath] = localFile
            executor.submit(WavHeaderWriter(localFile, property))
        }

        register(earphoneFile, property)

        executor.submit(WavHeaderWriter(earphoneFile, property))
        return earphoneFile
    }

    companion object {
        @Volatile private var instance: IFileCreator? = null

        fun getInstance(): IFileCreator {
            // Double-checked locking; @Volatile lets threads outside the lock see the instance set
            // inside it.
            return instance ?: synchronized(this) {
                instance ?: WavFileCreator().also { instance = it }
            }
        }
    }
}
