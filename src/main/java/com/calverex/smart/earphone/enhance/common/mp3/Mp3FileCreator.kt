/*
 * Creates MP3 recording files in the earphone directory and streams their audio through one
 * background body writer. createFile names and registers the file and, when isEnabled, maps it to
 * a local copy under the record's folder. writeFile starts the writer on its first call after
 * prepare and only enqueues on later calls. prepare resets that state for the next recording.
 */
package com.calverex.smart.earphone.enhance.common.mp3

import com.calverex.smart.earphone.enhance.common.api.FileProperty
import com.calverex.smart.earphone.enhance.common.api.IFileCreator
import com.calverex.smart.earphone.enhance.common.api.InputFormat
import com.calverex.smart.earphone.enhance.common.base.BaseFileCreator
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

class Mp3FileCreator : BaseFileCreator(), IFileCreator {

    /**
     * Maps an earphone file's absolute path to its local copy; filled only when isEnabled.
     */
    private val pendingFiles: MutableMap<String, File> = mutableMapOf()
    private var bodyWriter: Mp3BodyWriter? = null

    /**
     * Set by the first writeFile and cleared by prepare; it decides whether a new writer is
     * started.
     */
    private var writeStarted: AtomicBoolean = AtomicBoolean(false)

    companion object {

        @Volatile
        private var instance: IFileCreator? = null

        fun getInstance(): IFileCreator {
            return instance ?: synchronized(this) {

                (instance ?: Mp3FileCreator().also {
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
        // Later calls, whatever file they name, feed the writer bound to the first call's file
        // until prepare clears the flag.
        if (!writeStarted.get()) {
            writeStarted.set(true)
            bodyWriter = Mp3BodyWriter(file)
            bodyWriter!!.enqueue(data)
            executor.submit(bodyWriter)
        } else {
            bodyWriter?.enqueue(data)
        }
    }

    override fun prepare(file: File) {
        writeStarted.set(false)
        pendingFiles.remove(file.absolutePath)
        bodyWriter?.stop()
        getConverter(file)?.release()
    }

    override fun createFile(
        name: String,
        recordId: String,
        property: FileProperty
    ): File? {
        var fileName = name
        if (!fileName.endsWith(".mp3", ignoreCase = true)) {
            fileName += ".mp3"
        }
        val file = File(earphoneDir, fileName)
        if (isEnabled) {
            val dir = File(localAudioDir, recordId)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val fileLocal = File(dir, fileName)
            pendingFiles[file.absolutePath] = fileLocal
        }
        register(file, property)
        return file
    }

}
