/*
 * Album video view that enables sound and hands the player a filesystem path resolved from the
 * media item's Uri. Each time the base class creates the player, a file Uri gives its path
 * directly. Any other Uri is queried through the content resolver for the MediaStore DATA column.
 * If no path can be found, the data source and preparation steps are skipped.
 */
package com.calverex.smart.album.view

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import com.calverex.smart.album.R
import com.calverex.smart.android.common.utils.L

class AlbumVideoViewV2 constructor(
    context: Context, attrs: AttributeSet?
) : BaseAlbumVideoView(context,attrs) {

    init {
        // The layout must be inflated before initVideoPlayer, because that method looks up the
        // controller and video views by id.
        inflate(context, R.layout.l, this)
        initVideoPlayer()
    }

    private fun getVideoPathFromUri(context: Context, uri: Uri): String? {
        return try {
            // 处理 file URI
            if (uri.scheme == "file") {
                uri.path
            } else {
                // 处理普通 URI
                val projection = arrayOf(MediaStore.Video.Media.DATA)
                val cursor = context.contentResolver.query(uri, projection, null, null, null)

                // A null cursor makes the result null, and use closes the cursor on every path. A
                // cursor with no rows also gives null.
                cursor?.use {
                    val columnIndex = it.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                    if (it.moveToFirst()) {
                        it.getString(columnIndex)
                    } else {
                        null
                    }
                }
            }
        } catch (e: Exception) {
            L.e(logTag(), "Error retrieving video path from URI: $e")
            null
        }
    }

    override fun initMediaPlayer() {
        super.initMediaPlayer()
        // With no media bean the lookup uses Uri.EMPTY; when the path is null the method returns
        // before setDataSource and asyncPrepare.
        val path = getVideoPathFromUri(context, mMediaBean?.mediaUri ?: Uri.EMPTY) ?: return
        L.i(logTag(),"video path: $path, time:" + System.currentTimeMillis())
        mMediaPlayer?.setDataSource(path)
        mMediaPlayer?.setNoFilter(true)
        mMediaPlayer?.asyncPrepare()
    }

    override fun logTag(): String {
        return "AlbumVideoView_TAG"
    }

    override fun isSoundEnabled(): Boolean {
        return true
    }
}
