package com.calverex.smart.efficiency.translation.utils

import com.calverex.smart.api.MicroContext
import java.io.File

/**
 * The translation recordings' files: each task writes its recording "<recordId>.wav" (with its
 * "test_" and "vad_" pieces) into one folder of the app's files.
 */
object FileUtils {

    private const val RECORD_DIR = "efficiency_translation"

    fun createRecordDir(): File? {
        val dir = File(MicroContext.getApplication().filesDir, RECORD_DIR)
        return if (dir.isDirectory || dir.mkdirs()) dir else null
    }

    /** Deletes the recording files of the record [recordId]. */
    fun deleteRecordFile(recordId: String) {
        createRecordDir()?.listFiles()?.forEach {
            if (it.name == "$recordId.wav" || it.name.startsWith("test_$recordId.") ||
                it.name.startsWith("vad_${recordId}_")
            ) {
                it.delete()
            }
        }
    }
}
