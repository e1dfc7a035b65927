/*
 * Reads an audio file's duration with MediaMetadataRetriever, builds the cache subdirectories for
 * recorded, encrypted and downloaded audio, and looks up a file's MIME type from its extension.
 * The three directory getters share one pattern: append an ipcAudio subpath to the application
 * cache directory, create it with any missing parents, and return its absolute path.
 */
package com.calverex.smart.camera.audiomanager.utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.webkit.MimeTypeMap

import com.calverex.smart.android.common.utils.L

import java.io.File

object AudioFileUtils {

    /**
     * If setDataSource throws on a null or unreadable path, the exception propagates after
     * release. A missing duration key becomes "0", which gives a result of 0 ms.
     */
    fun getAudioFileInfo(filePath: String?): AudioFileInfoData {
        val metaRetriever = MediaMetadataRetriever()
        val duration: String = try {
            metaRetriever.setDataSource(filePath)
            metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) ?: "0"
        } finally {
            // The retriever is released on every path, including when setDataSource throws.
            metaRetriever.release()
        }
        L.i("AudioPlayer", "getAudioFileInformation duration is $duration")
        return AudioFileInfoData(duration.toLong())
    }

    /**
     * Holds the duration in milliseconds, as reported by METADATA_KEY_DURATION.
     */
    data class AudioFileInfoData(
        val durationMillis: Long = 0L,
    )

    /**
     * create send ipc audio file
     */
    fun getIpcRecorderDir(context: Context): String {
        /**
         * The path is built from applicationContext, so every Context passed in yields the same
         * directory. mkdirs also creates the parent ipcAudio, and the path is returned whether or
         * not creation succeeds.
         */
        val dir = File("${context.applicationContext.cacheDir.absolutePath}${File.separator}ipcAudio/recorder")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * file encryption directory
     */
    fun getIpcEncryptionDir(context: Context): String {
        val dir = File("${context.applicationContext.cacheDir.absolutePath}${File.separator}ipcAudio/encryption")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /**
     * ipc receive audio file storage directory
     */
    fun getIpcDownloadDir(context: Context): String {
        val dir = File("${context.applicationContext.cacheDir.absolutePath}${File.separator}ipcAudio/download")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    fun getMimeType(file: File): String {
        // For example, "/x/clip.mp3" gives "mp3" and then "audio/mpeg". No extension or an
        // unmapped one gives "".
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
        val type  = extension?.run{
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(this)
        }?:""

        L.i("AudioFileUtils", "type:$type")
        return type
    }



}
