package com.calverex.smart.earphone.enhance.common.util

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.webkit.MimeTypeMap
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

        /** The picked file's name with its extension: a content Uri's display name, else the path's last segment. */
        fun getFileNameFromUriString(context: Context, uriString: String): String? {
            val uri = Uri.parse(uriString)
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
                }
            }
            return uri.lastPathSegment
        }

        /** Copies the picked file into the import's temp folder; its path, or null when it can't be read. */
        fun copyUriToTempFile(context: Context, uri: Uri): String? {
            val dir = File(context.cacheDir, "audio_import_temp").apply { mkdirs() }
            val target = File(dir, "${System.currentTimeMillis()}_${getFileNameFromUriString(context, uri.toString()) ?: "audio"}")
            val input = (try { context.contentResolver.openInputStream(uri) } catch (e: Exception) { null }) ?: return null
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            return target.absolutePath
        }

        /** The file's size in bytes, 0 when unknown. */
        fun getFileSize(context: Context, uri: Uri): Long {
            if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) return it.getLong(0)
                }
            }
            return uri.path?.let { File(it).length() } ?: 0L
        }

        /** The audio's length in milliseconds, 0 when it can't be read. */
        fun getDuration(context: Context, uri: Uri): Long =
            retrieve(context, uri) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() } ?: 0L

        /** Sample rate, bitrate, MIME type and channel count as far as the platform can read them. */
        fun getAudioMetadata(context: Context, uri: Uri): AudioMetadata {
            val extension = MimeTypeMap.getFileExtensionFromUrl(getFileNameFromUriString(context, uri.toString()) ?: "")
            val mimeType = context.contentResolver.getType(uri)
                ?: retrieve(context, uri) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE) }
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase())
            return AudioMetadata(
                retrieve(context, uri) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_SAMPLERATE)?.toIntOrNull() },
                retrieve(context, uri) { it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toIntOrNull() },
                mimeType,
                null
            )
        }

        private fun <T> retrieve(context: Context, uri: Uri, read: (MediaMetadataRetriever) -> T?): T? {
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(context, uri)
                read(retriever)
            } catch (e: Exception) {
                null
            } finally {
                retriever.release()
            }
        }

    /** What getAudioMetadata could read; null where unknown. */
    data class AudioMetadata(val sampleRate: Int?, val bitrate: Int?, val mimeType: String?, val channels: Int?)
    }

    private fun importTempDir(context: Context): File = File(context.cacheDir, "audio_import_temp")

    /** Deletes every copy left in the import's temp folder. */
    fun deleteImportTempFiles(context: Context) {
        importTempDir(context).listFiles()?.forEach { it.deleteRecursively() }
    }
}
