/*
 * Loads image entries from the Camera and Screenshots albums off the main thread and publishes
 * them, newest first, with a Camera entry at the head of the list. queryMedias launches the work
 * in viewModelScope, queryMediaBeans runs the MediaStore query on the IO dispatcher and maps each
 * row to a MediaBean, and the result replaces the value of mediaItemsState, which observers read
 * through mediaItems.
 */
package com.calverex.smart.light.album.viewmodel

import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.core.content.ContentResolverCompat
import androidx.core.os.CancellationSignal
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.calverex.smart.light.album.entity.Camera
import com.calverex.smart.light.album.entity.MediaBean
import com.calverex.smart.light.album.entity.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LightAlbumViewModel(application: Application) : AndroidViewModel(application) {

    companion object

    private var cancellationSignal: CancellationSignal? = null
    private val mediaItemsState = MutableStateFlow<List<MediaItem>>(emptyList())
    internal val mediaItems: StateFlow<List<MediaItem>> = mediaItemsState.asStateFlow()

    private val filesUri: Uri = MediaStore.Files.getContentUri("external")
    private val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Images.ImageColumns.ORIENTATION
    )

    private val albumNames = arrayOf("Camera", "Screenshots")

    private fun isImageMime(mimeType: String?): Boolean {
        return mimeType?.startsWith("image") ?: false
    }

    private fun queryMediaBeans(context: Context, buckets: Array<String>): List<MediaBean> {
        val medias = ArrayList<MediaBean>()
        // Adds one placeholder per bucket, so two album names give MEDIA_TYPE=? AND SIZE>0 AND
        // (BUCKET_DISPLAY_NAME=? OR BUCKET_DISPLAY_NAME=?); buckets must not be empty, because the
        // first placeholder is always written.
        var selection = "${MediaStore.Files.FileColumns.MEDIA_TYPE}=? AND ${MediaStore.Files.FileColumns.SIZE}>0"
        selection += " AND (" + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + "=?"
        for (i in 1 until buckets.size) {
            selection += " OR " + MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME + "=?"
        }
        selection += ")"

        // The argument order must match the placeholders: the image media-type code first, then
        // each bucket name in the order given.
        val selectionArgs = mutableListOf<String>().apply {
            add(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
            addAll(buckets)
        }

        try {
            cancellationSignal = CancellationSignal()
            // Rows come back sorted by modification time, newest first; a null cursor skips the
            // loop and yields an empty list.
            val cursor = ContentResolverCompat.query(
                context.contentResolver,
                filesUri,
                projection,
                selection,
                selectionArgs.toTypedArray(),
                "${MediaStore.Files.FileColumns.DATE_MODIFIED}  desc",
                cancellationSignal
            )
            try {
            while (cursor != null && cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val type = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))
                // Image MIME types get an Images content URI so the row id resolves in that
                // collection, and any other type falls back to the generic Files URI.
                val queryUri = if (isImageMime(type)) {
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else {
                    MediaStore.Files.getContentUri("external")
                }
                val displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
                val contentUri = ContentUris.withAppendedId(queryUri, id)
                val orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.ORIENTATION))
                val modifiedTime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED))

                // DATE_MODIFIED holds seconds, so it is multiplied by 1000 to get milliseconds
                // (for example, 5 becomes 5000); a value that cannot be parsed becomes 0.
                medias.add(
                    MediaBean(
                        displayName,
                        contentUri,
                        type,
                        (modifiedTime.toLongOrNull() ?: 0) * 1000,
                        orientation
                    )
                )
            }
            } finally {
                cursor?.close()
            }
        } catch (e: Exception) {
            // A failure while querying or reading rows is logged, and the rows collected so far
            // are still returned.
            e.printStackTrace()
            cancellationSignal = null
        }
        return medias
    }

    fun queryMedias() {
        // The state update runs on viewModelScope's main dispatcher after the IO work returns, and
        // each call replaces the previous list as a whole.
        viewModelScope.launch {
            val medias = withContext(Dispatchers.IO) {
                val queriedMedias = queryMediaBeans(getApplication<Application>(), albumNames)
                ArrayList<MediaItem>(queriedMedias).apply {
                    add(0, Camera)
                }
            }
            mediaItemsState.value = medias
        }
    }
}
