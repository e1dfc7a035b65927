package com.calverex.smart.earphone.enhance.common.util

import android.content.Context
import java.io.File

/**
 * The phone import's files: the copies of picked audio files sit in the app's private cache, in
 * one folder, until the import has read them.
 */
class AudioFileUtils private constructor() {
    companion object {
        val instance: AudioFileUtils by lazy { AudioFileUtils() }
    }

    private fun importTempDir(context: Context): File = File(context.cacheDir, "audio_import_temp")

    /** Deletes every copy left in the import's temp folder. */
    fun deleteImportTempFiles(context: Context) {
        importTempDir(context).listFiles()?.forEach { it.deleteRecursively() }
    }
}
