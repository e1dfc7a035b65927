package com.calverex.smart.earphone.enhance.common.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * The phone import's files: the copies of picked audio files sit in the app's private cache, in
 * one folder, until the import has read them.
 */
class AudioFileUtils private constructor() {
    companion object {
        val instance: AudioFileUtils by lazy { AudioFileUtils() }

        /**
         * The picked file's name without its extension: a content Uri's display name, else the
         * path's last segment; null when the Uri names no file.
         */
        fun getFileNameWithoutExtensionFromUriString(context: Context, uriString: String): String? {
            val uri = Uri.parse(uriString)
            var name: String? = null
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst()) name = it.getString(0)
                }
            }
            val fileName = name ?: uri.lastPathSegment ?: return null
            return fileName.substringBeforeLast('.')
        }
    }

    private fun importTempDir(context: Context): File = File(context.cacheDir, "audio_import_temp")

    /** Deletes every copy left in the import's temp folder. */
    fun deleteImportTempFiles(context: Context) {
        importTempDir(context).listFiles()?.forEach { it.deleteRecursively() }
    }
}
