/*
 * Creates OGG files, writes their start page, and appends converted audio pages as background
 * tasks on the executor. createFile picks the folder from the name, registers the file and submits
 * the header writes. writeFile converts each chunk and appends it to the file and, if one is
 * mapped, to its local copy. prepare drops the mapping and releases the converter.
 */
package com.calverex.smart.earphone.enhance.common.ogg

import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.earphone.enhance.common.api.FileType
import com.calverex.smart.earphone.enhance.common.api.IFileCreator
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.common.base.BaseFileCreator
import java.io.File

class OggFileCreator : BaseFileCreator(), IFileCreator {

    private val pendingFiles: MutableMap<String, File> = mutableMapOf()

    companion object {

        @Volatile
        private var instance: IFileCreator? = null

        fun getInstance(): IFileCreator {
            return instance ?: synchronized(this) {

                (instance ?: OggFileCreator().also {
                    instance = it
                })

            }
        }
    }

    override fun writeFile(
        file: File,
        data: ByteArray,
        format: InputFormat,
        property: FileProperty
    ) {
        val missState = pendingFiles[file.absolutePath]
        // A file with no converter gets an empty array, so the append writes nothing.
        val writeData = getConverter(file)?.convert(FileType.OGG, format, property, data)
            ?: byteArrayOf()
        // These are two separate tasks; the local copy gets the same converted bytes as the
        // earphone file.
        missState?.let { executor.submit(OggBodyWrite(it, writeData)) }
        executor.submit(OggBodyWrite(file, writeData))
    }

    override fun prepare(file: File) {
        pendingFiles.remove(file.absolutePath)
        getConverter(file)?.release()
    }

    override fun createFile(
        name: String,
        recordId: String,
        property: FileProperty
    ): File? {
        var fileName = name
        // Case-insensitive: "a.OGG" stays as is, "a" becomes "a.ogg".
        if (!fileName.endsWith(".ogg", ignoreCase = true)) {
            fileName += ".ogg"
        }
        // Case-sensitive prefix check; "tts" names go under recordId/tts in the local folder and
        // get no local copy.
        if (fileName.startsWith("tts")) {
            val dir = File(localAudioDir, "$recordId/tts")
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(dir, fileName)
            register(file, property)
            val writeData = getConverter(file)?.startPage ?: byteArrayOf()
            executor.submit(OggHeaderWriter(file, writeData, property))
            return file
        }

        val file = File(earphoneDir, fileName)
        register(file, property)
        val writeData = getConverter(file)?.startPage ?: byteArrayOf()
        // With isEnabled, the local copy is mapped and gets the same start page as the earphone
        // file.
        if (isEnabled) {
            val dir = File(localAudioDir, recordId)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val fileLocal = File(dir, fileName)
            pendingFiles[file.absolutePath] = fileLocal
            executor.submit(OggHeaderWriter(fileLocal, writeData, property))
        }
        executor.submit(OggHeaderWriter(file, writeData, property))
        return file
    }

}
